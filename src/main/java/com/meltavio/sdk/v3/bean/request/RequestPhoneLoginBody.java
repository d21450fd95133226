/*
 * Parameters for phone login. The ids, version, mobile and code are Strings, while loginType is an
 * int.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 手机号登录(验证码或密码)
 */
public class RequestPhoneLoginBody extends BaseRequest {
    private String appId;
    private String channelId;
    private String deviceId;
    private String sversion;
    /**
     * integrateWx is a String, not a boolean, so whatever text the caller sets is kept as is.
     */
    private String integrateWx;
    private String mobile;
    private String code;
    /**
     * loginType is a primitive int, so it carries 0 when its setter was never called. An omitted
     * type cannot be told apart from an explicit 0.
     */
    private int loginType;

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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
