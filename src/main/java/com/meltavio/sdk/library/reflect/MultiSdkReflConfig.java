/*
 * Maps integer channel codes to class names, filled once by the static block when the class loads.
 */
package com.meltavio.sdk.library.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * usesdk -> 渠道SDK类名
 */
public class MultiSdkReflConfig {

    /**
     * Public and mutable; get on a code with no entry, such as 1, returns null.
     */
    public static final Map<Integer, String> multiSdkMap = new HashMap<>();

    static {
        // usesdk未配置时存为-1:空sdk,初始化和登录都返回失败
        multiSdkMap.put(-1, "com.meltavio.mutisdk.library.api.sdk.NullSdk");
        // 自有渠道
        multiSdkMap.put(0, "com.meltavio.mutisdk.library.api.sdk.MeltaVioSdk");
        // taptap渠道,读取config/SDK43.properties
        multiSdkMap.put(43, "com.meltavio.mutisdk.library.api.sdk.HTapTapSdk");
    }
}
