/*
 * Picks the server root once: BASE_URL is computed when SdkUrls first initialises, so DebugUrl
 * must be set before then to take effect.
 */
package com.meltavio.mutisdk.library.game;

import android.text.TextUtils;

import com.meltavio.sdk.library.config.DebugUrl;

/**
 * 服务器地址(不以 '/' 结尾)。配置了 localurl 时使用它，否则使用正式地址。
 */
public class SdkUrls {
    public static final String RELEASE_URL = "https://api.sdkserver.example";

    public static String BASE_URL = getBaseUrl();

    public static String getBaseUrl() {
        String url = DebugUrl.getUrl();
        if (TextUtils.isEmpty(url)) {
            return RELEASE_URL;
        }
        // Strips every trailing slash; for example, "host//" becomes "host".
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
