/*
 * Avoids the Android 8.0 crash on fixed-orientation translucent or floating activities. It reads
 * the theme's floating and translucent flags and, when either is set, resets the orientation in
 * the Activity's private mActivityInfo through reflection. Other API levels and opaque themes are
 * left alone, and a reflection failure is only logged, leaving the orientation as declared.
 */
package com.meltavio.sdk.v3.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;

import java.lang.reflect.Field;

/**
 * Android 8.0 只允许不透明的全屏 Activity 固定方向，透明或浮动的 Activity 固定方向会在 onCreate 抛出异常。
 * 在 super.onCreate 之前调用：该系统版本上把这类 Activity 的方向改为不指定。
 */
public class ActivityHook {

    public static void hookOrientation(Activity activity) {
        // SDK_INT must equal O exactly, so 8.1 and later are never changed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity)) {
            try {
                // A private platform field; if it cannot be found or read, the catch logs the
                // error and the orientation stays as declared.
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo info = (ActivityInfo) field.get(activity);
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            } catch (Exception e) {
                MultiLogUtil.e("ActivityHook", "hookOrientation: " + e.getMessage());
            }
        }
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        // 属性按 id 升序排列
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        // Index 0 is windowIsFloating and index 1 windowIsTranslucent; a theme that sets neither
        // gives false.
        boolean result = ta.getBoolean(0, false) || ta.getBoolean(1, false);
        // Recycling returns the shared array, so it must come after both reads.
        ta.recycle();
        return result;
    }
}
