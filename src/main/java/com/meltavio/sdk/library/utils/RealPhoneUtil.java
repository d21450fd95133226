/*
 * Guesses whether the device is physical by lowercasing several Build fields and matching them
 * against known emulator markers. Any single match means emulator, and the method then returns
 * false.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.os.Build;

/**
 * 根据Build信息判断是否真机(非模拟器)
 */
public class RealPhoneUtil {

    public static boolean isRealPhone(Context context) {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        // Matching is on lowercase text: a hardware value of RANCHU becomes ranchu, hits the
        // equals check and makes the result false. Brand and device must both start with generic
        // to count.
        boolean emulator = fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || manufacturer.contains("genymotion")
                || manufacturer.contains("netease")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.equals("google_sdk")
                || product.startsWith("sdk_")
                || product.contains("vbox86p")
                || product.contains("nox")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.contains("vbox86")
                || hardware.contains("nox")
                || hardware.contains("ttvm");
        return !emulator;
    }

    private static String lower(String value) {
        // Null fields become "", which matches none of the checks, so missing values count toward
        // a real phone.
        return value == null ? "" : value.toLowerCase();
    }
}
