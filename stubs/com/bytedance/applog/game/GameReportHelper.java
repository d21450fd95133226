/* Stand-in for the Toutiao app-log SDK's game events: each report is recorded in AppLog.EVENTS. */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

/**
 * Each report only becomes a text line in AppLog.EVENTS here, unlike the real SDK, which sends it
 * through AppLog as an uploaded event.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("register {method=" + method + ", success=" + isSuccess + "}");
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.record("purchase {type=" + contentType + ", name=" + contentName + ", id=" + contentId
                + ", num=" + contentNumber + ", channel=" + paymentChannel + ", currency=" + currency
                + ", success=" + isSuccess + ", amount=" + currencyAmount + "}");
    }

    public static void onEventCheckOut(String contentType, String contentName, String contentId, int contentNumber,
                                       boolean isVirtualCurrency, String virtualCurrency, String currency,
                                       boolean isSuccess, int currencyAmount) {
        AppLog.record("check_out {type=" + contentType + ", name=" + contentName + ", id=" + contentId
                + ", num=" + contentNumber + ", virtual=" + isVirtualCurrency + ", virtualCurrency=" + virtualCurrency
                + ", currency=" + currency + ", success=" + isSuccess + ", amount=" + currencyAmount + "}");
    }
}
