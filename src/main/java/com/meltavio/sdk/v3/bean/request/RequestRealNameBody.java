/*
 * Carries a person's name and identity-card number for real-name verification, together with the
 * session token and device id.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 实名认证
 */
public class RequestRealNameBody extends BaseRequest {
    private String appId;
    private String channelId;
    private String sysVersion;
    /**
     * idCard and name are kept exactly as passed, with no format checks or masking in this class.
     */
    private String idCard;
    private String name;
    private String token;
    private String deviceId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
