/*
 * Writes messages to the Android error log under one fixed tag.
 */
package com.meltavio.sdk.v3.utils;

import android.util.Log;

/**
 * v3界面日志
 */
public class L {
    private static final String TAG = "HandV3";

    public static void e(String msg) {
        // String.valueOf logs a null msg as the text null.
        Log.e(TAG, String.valueOf(msg));
    }
}
