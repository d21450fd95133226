/*
 * Describes one failed login attempt for logging: the app, channel, device and version plus a
 * message.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 登录失败日志
 */
public class RequestLoginfailBody extends BaseRequest {
    private String appId;
    private String channelId;
    private String deviceId;
    private String sversion;
    /**
     * msg holds whatever text the caller passes, and stays null if never set.
     */
    private String msg;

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

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
