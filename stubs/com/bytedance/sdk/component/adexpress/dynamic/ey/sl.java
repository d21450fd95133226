/* Stand-in for the ad SDK's dynamic-render click areas: no view here is a dynamic-render view. */
package com.bytedance.sdk.component.adexpress.dynamic.ey;

import android.view.View;

public class sl {

    public static boolean sl(View view) {
        return false;
    }

    public static boolean sl(View view, float minX, float minY, float maxX, float maxY) {
        return false;
    }

    public static boolean ey(View view) {
        return false;
    }
}
