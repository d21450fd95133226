/*
 * Pixel helpers for the floating ball: converts dp with the system density and reads screen size
 * from a context.
 */
package com.meltavio.sdk.v3.suspension;

import android.content.Context;
import android.content.res.Resources;

public class ScreenSizeUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives (int) 28.0 =
        // 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
