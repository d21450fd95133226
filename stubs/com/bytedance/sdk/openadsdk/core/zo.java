/* Stand-in for the ad SDK's context holder: the application context set by whoever has one, else the SDK's own. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.meltavio.sdk.library.app.GameApplication;

public class zo {
    private static volatile Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        Context ctx = context;
        return ctx != null ? ctx : GameApplication.getContext();
    }
}
