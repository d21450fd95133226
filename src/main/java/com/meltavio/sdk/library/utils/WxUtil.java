/*
 * Reports whether one fixed package is installed on the device.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信相关
 */
public class WxUtil {
    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * 是否安装了微信
     */
    public static boolean getIsWxInstall(Context context) {
        try {
            // Flags 0 asks for basic info only; a NameNotFoundException means the package is
            // absent, and the method then returns false.
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
