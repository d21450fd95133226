/*
 * Four String parameters for launch login. Unlike most request beans here it does not extend
 * BaseRequest, and each value stays null until set.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 启动登录
 */
public class RequestLaunchloginBody {
    private String appId;
    private String channelId;
    private String deviceId;
    private String sversion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }
}
