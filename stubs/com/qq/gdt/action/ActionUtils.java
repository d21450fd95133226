/* Stand-in for the Tencent ad-action SDK's helpers: each report is recorded in GDTAction.ACTIONS. */
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean isSuccess) {
        GDTAction.logAction("REGISTER {method=" + method + ", success=" + isSuccess + "}");
    }

    public static void onPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                  String channel, String currency, int value, boolean isSuccess) {
        GDTAction.logAction("PURCHASE {type=" + contentType + ", name=" + contentName + ", id=" + contentId
                + ", num=" + contentNumber + ", channel=" + channel + ", currency=" + currency
                + ", value=" + value + ", success=" + isSuccess + "}");
    }
}
