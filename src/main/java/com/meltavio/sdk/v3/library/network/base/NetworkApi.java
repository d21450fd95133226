/*
 * Static holder of the current NetworkInfo; every base-URL and debug-flag read is delegated to
 * whichever instance is installed at that moment.
 */
package com.meltavio.sdk.v3.library.network.base;

import com.meltavio.sdk.v3.init.NetworkInfo;

/**
 * 保存网络信息；HandV3Sdk.gameInit 中 init。NetworkInfo 每次读取 DebugUrl，init 之前的请求用默认实例。
 */
public class NetworkApi {
    private static NetworkInfo sNetworkInfo = new NetworkInfo();

    public static void init(NetworkInfo networkInfo) {
        sNetworkInfo = networkInfo;
    }

    public static String getBaseUrl() {
        return sNetworkInfo.getBaseUrl();
    }

    public static boolean isDebug() {
        return sNetworkInfo.isDebug();
    }
}
