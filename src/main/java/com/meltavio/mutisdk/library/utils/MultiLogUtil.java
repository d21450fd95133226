/*
 * Forwards to android.util.Log; String.valueOf turns a null message into the text "null".
 */
package com.meltavio.mutisdk.library.utils;

import android.util.Log;

/**
 * mutisdk层日志
 */
public class MultiLogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
