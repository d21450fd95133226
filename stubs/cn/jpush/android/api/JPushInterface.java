/* Stand-in for the JPush push SDK: keeps whether it was started and in which mode, so a run can see it. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static volatile Context context;
    public static volatile boolean debugMode;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
