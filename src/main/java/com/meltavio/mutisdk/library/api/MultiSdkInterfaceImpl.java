/*
 * Holds the current channel implementation for the whole process; getMultiSdkInterface returns
 * null until setMultiSdkInterface has been called.
 */
package com.meltavio.mutisdk.library.api;

/**
 * 保存当前渠道SDK实例:MultiSdkInterfaceUtil写入,MultiSdkHandler读取
 */
public class MultiSdkInterfaceImpl {
    /**
     * volatile lets the double-checked lock in getInstance publish the fully built instance to
     * other threads.
     */
    private static volatile MultiSdkInterfaceImpl instance;
    private MultiSdkInterface multiSdkInterface;

    private MultiSdkInterfaceImpl() {

    }

    public static MultiSdkInterfaceImpl getInstance() {
        if (instance == null) {
            synchronized (MultiSdkInterfaceImpl.class) {
                if (instance == null) {
                    instance = new MultiSdkInterfaceImpl();
                }
            }
        }
        return instance;
    }

    public void setMultiSdkInterface(MultiSdkInterface multiSdkInterface) {
        this.multiSdkInterface = multiSdkInterface;
    }

    public MultiSdkInterface getMultiSdkInterface() {
        return multiSdkInterface;
    }
}
