/*
 * Static readers of device facts for requests and logs. Brand, model and SDK level come from
 * Build, and screen size from the system resources' display metrics. getNetworkType maps the
 * active network to a wifi or mobile generation label. getOperatorType maps the SIM's operator
 * code to a carrier label; getSubscriptionOperatorType does the same with the context from
 * Utils.getContext().
 */
package com.meltavio.sdk.v3.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息:品牌、型号、屏幕、系统版本、网络、运营商
 */
public class DeviceUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * System resources give the whole display's metrics, not those of a particular activity
     * window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * wifi、2g、3g、4g、5g;无网络为none,其他为unknown
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = null;
        try {
            // Any exception here leaves info null, so the result is none instead of a crash.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network that exists but is not connected also counts as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Connected types other than wifi and mobile, such as ethernet, give unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // The mobile subtype picks the generation; a subtype not listed, including the unknown
        // subtype, gives unknown.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }

    public static String getSubscriptionOperatorType() {
        return getOperatorType(Utils.getContext());
    }

    /**
     * 运营商:CMCC(移动)、CUCC(联通)、CTCC(电信),无SIM卡或其他为unknown
     */
    public static String getOperatorType(Context context) {
        String operator = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator returns the SIM's MCC plus MNC digits; if reading it throws, operator
            // stays null.
            operator = tm.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty, as with no SIM, gives unknown.
        if (TextUtils.isEmpty(operator)) {
            return "unknown";
        }
        // Matched by prefix against fixed code lists, e.g. "46001" gives CUCC and an unlisted code
        // gives unknown.
        if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46004")
                || operator.startsWith("46007") || operator.startsWith("46008")) {
            return "CMCC";
        } else if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
            return "CUCC";
        } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
            return "CTCC";
        }
        return "unknown";
    }
}
