/*
 * setUrl trims its input and stores "" for null, so a blank localurl falls back to the release
 * address.
 */
package com.meltavio.sdk.library.config;

/**
 * 本地测试服务器地址，来自 config/multiproperty.properties 的 localurl；为空时使用正式地址。
 */
public class DebugUrl {
    private static String sUrl = "";

    public static void setUrl(String url) {
        sUrl = url == null ? "" : url.trim();
    }

    public static String getUrl() {
        return sUrl;
    }
}
