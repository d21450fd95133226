/*
 * Reads device identifiers and system details; the ID and operator getters turn a missing or
 * failed value into "" rather than null. getActiveUnique takes the first usable ID, trying the
 * OAID in unionDeviceId, then androidId, then a fresh UUID. The phone-state reads check the
 * permission before touching TelephonyManager.
 */
package com.meltavio.sdk.library.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meltavio.sdk.v3.utils.DeviceUtils;

import java.util.UUID;

/**
 * 设备信息与SDK版本
 */
public class DeviceConfig {

    private static final String SDK_VERSION = "3.0.0";
    /**
     * An OAID equal to this constant is treated as absent, like an empty one.
     */
    private static final String EMPTY_OAID = "00000000-0000-0000-0000-000000000000";

    /**
     * 联盟设备ID(OAID),获取不到时为空串
     */
    private static volatile String unionDeviceId = "";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static int getSysversion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * A null ID is stored as "", so getUnionDeviceId never returns null.
     */
    public static void setUnionDeviceId(String deviceId) {
        unionDeviceId = deviceId == null ? "" : deviceId;
    }

    public static String getUnionDeviceId() {
        return unionDeviceId;
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Any exception from the settings lookup is printed, and the result becomes "".
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId == null ? "" : androidId;
    }

    public static String getIMEI(Context context) {
        String imei = null;
        // Without READ_PHONE_STATE, TelephonyManager is never queried and "" is returned.
        if (hasPhoneState(context)) {
            try {
                imei = getTelephonyManager(context).getDeviceId();
            } catch (Exception e) {
                // Android 10起普通应用读取不到IMEI
                e.printStackTrace();
            }
        }
        return imei == null ? "" : imei;
    }

    public static String getIMSI(Context context) {
        String imsi = null;
        if (hasPhoneState(context)) {
            try {
                imsi = getTelephonyManager(context).getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imsi == null ? "" : imsi;
    }

    /**
     * 运营商名称,无SIM卡或未知时为空串
     */
    public static String getProvidersName(Context context) {
        // Any operator code other than the three listed, including "", maps to "".
        switch (DeviceUtils.getOperatorType(context)) {
            case "CMCC":
                return "中国移动";
            case "CUCC":
                return "中国联通";
            case "CTCC":
                return "中国电信";
            default:
                return "";
        }
    }

    /**
     * 激活用的设备唯一标识:优先OAID,其次androidId,都没有时生成UUID(由调用方持久保存)
     */
    public static String getActiveUnique(Context context) {
        String oaid = getUnionDeviceId();
        // For example, an empty OAID with androidId "a1" returns "a1"; with both empty, each call
        // returns a different random UUID.
        if (!TextUtils.isEmpty(oaid) && !EMPTY_OAID.equals(oaid)) {
            return oaid;
        }
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        return UUID.randomUUID().toString();
    }

    private static boolean hasPhoneState(Context context) {
        // Below Android 6.0 (API 23) this permission is granted at install, so no runtime check is
        // made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
