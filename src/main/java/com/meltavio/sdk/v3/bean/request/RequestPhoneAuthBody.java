/*
 * Request for one-tap login. The token is fixed at construction and has no setter, so an instance
 * always carries the token it was built with. The other fields are filled afterwards through
 * setters.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 一键登录
 */
public class RequestPhoneAuthBody extends BaseRequest {
    private String token;
    private String appId;
    private String channelId;
    private String deviceId;
    private String sversion;
    private String integrateWx;
    /**
     * new_deviceId is separate from deviceId; setting one never changes the other.
     */
    private String new_deviceId;

    public RequestPhoneAuthBody(String token) {
        this.token = token;
    }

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

    public void setIntegrateWx(String integrateWx) {
        this.integrateWx = integrateWx;
    }

    public void setNew_deviceId(String new_deviceId) {
        this.new_deviceId = new_deviceId;
    }
}
