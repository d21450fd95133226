/*
 * Supplies the Retrofit base URL and the debug flag, both recomputed from SdkUrls and DebugUrl on
 * every call.
 */
package com.meltavio.sdk.v3.init;

import android.text.TextUtils;

import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.sdk.library.config.DebugUrl;

/**
 * Retrofit 所需的网络信息：baseUrl 以 '/' 结尾；配置了 localurl 时为调试模式，日志打印请求体。
 */
public class NetworkInfo {

    public String getBaseUrl() {
        // Retrofit's baseUrl must end in '/', so one is appended to the configured root.
        return SdkUrls.getBaseUrl() + "/";
    }

    public boolean isDebug() {
        return !TextUtils.isEmpty(DebugUrl.getUrl());
    }
}
