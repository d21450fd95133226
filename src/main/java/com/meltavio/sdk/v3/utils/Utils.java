/*
 * Keeps one process-wide Context and resolves layouts, ids, strings and styles by name in the
 * app's own package, so the SDK's dialogs can find their resources. init must run first, because
 * getIdentifier, getString, getInt and getColor all dereference the stored Context.
 */
package com.meltavio.sdk.v3.utils;

import android.content.Context;

import com.meltavio.sdk.library.utils.AppUtil;

/**
 * 全局Context与按名称查找资源
 */
public class Utils {
    private static Context sContext;

    public static void init(Context context) {
        // Prefers the application context, so a passed Activity is not held in the static field;
        // it falls back to the given context when getApplicationContext returns null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 在应用包内按名称查找资源id,找不到时为0
     */
    public static int getIdentifier(String name, String type) {
        // The package passed is the running app's own, so only resources packaged into that app
        // can be found.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static String getString(int id) {
        return sContext.getResources().getString(id);
    }

    public static int getInt(int id) {
        return sContext.getResources().getInteger(id);
    }

    public static int getColor(int id) {
        return sContext.getResources().getColor(id);
    }

    /**
     * 应用的versionCode,取不到时为0
     */
    public static int getVersionCode() {
        return AppUtil.getVersionCode(sContext);
    }
}
