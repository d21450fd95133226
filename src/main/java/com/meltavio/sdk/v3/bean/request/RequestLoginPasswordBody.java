/*
 * Holds the session token, user id and new login password for setting a password in game. All
 * seven fields are Strings that stay null until their setters run.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 游戏内设置登录密码
 */
public class RequestLoginPasswordBody extends BaseRequest {
    private String appId;
    private String channelId;
    private String sversion;
    private String deviceId;
    private String token;
    private String userId;
    /**
     * password is stored exactly as passed; this class neither checks nor transforms it.
     */
    private String password;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
