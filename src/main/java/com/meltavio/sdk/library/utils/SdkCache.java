/*
 * Holds the current user id in one lazily created shared instance.
 */
package com.meltavio.sdk.library.utils;

/**
 * 当前登录用户缓存
 */
public class SdkCache {
    /** 登录结果Bundle中用户id的key */
    public static final String USERID = "userid";

    private static volatile SdkCache instance;
    /**
     * Starts as "" and is replaced by whatever setUserId is given, null included.
     */
    private String userId = "";

    private SdkCache() {

    }

    public static SdkCache getInstance() {
        if (instance == null) {
            synchronized (SdkCache.class) {
                if (instance == null) {
                    instance = new SdkCache();
                }
            }
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
