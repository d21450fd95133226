/*
 * Holds process-wide run-state flags in one lazily created shared instance.
 */
package com.meltavio.sdk.library.utils;

/**
 * 运行状态标记
 */
public class StatusFlagUtil {
    private static volatile StatusFlagUtil instance;
    /** 是否已进入游戏(ingame) */
    private volatile boolean flagIngame = false;

    private StatusFlagUtil() {

    }

    public static StatusFlagUtil getInstance() {
        if (instance == null) {
            synchronized (StatusFlagUtil.class) {
                if (instance == null) {
                    instance = new StatusFlagUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the volatile flag, so a value written by another thread is seen at once; it starts
     * false.
     */
    public boolean getFlagIngame() {
        return flagIngame;
    }
}
