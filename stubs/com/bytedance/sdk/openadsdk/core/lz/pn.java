/* Stand-in for the ad SDK's touch tracker: keeps a copy of the last down event it is shown. */
package com.bytedance.sdk.openadsdk.core.lz;

import android.view.MotionEvent;

public class pn {
    public static volatile MotionEvent lastDown;

    public static synchronized void sl(MotionEvent event) {
        if (lastDown != null) {
            lastDown.recycle();
        }
        lastDown = MotionEvent.obtain(event);
    }
}
