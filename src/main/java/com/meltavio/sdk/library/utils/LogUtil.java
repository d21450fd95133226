/*
 * Thin wrappers over android.util.Log: i takes a caller tag, while e always uses TAG.
 */
package com.meltavio.sdk.library.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class LogUtil {
    private static final String TAG = "HandSdk";

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
