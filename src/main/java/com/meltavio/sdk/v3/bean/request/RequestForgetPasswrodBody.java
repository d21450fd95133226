/*
 * Holds the mobile number, verification code and new password for resetting a password, with each
 * value stored exactly as passed to its setter.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 设置(找回)密码
 */
public class RequestForgetPasswrodBody extends BaseRequest {
    private String appId;
    private String channelId;
    private String sversion;
    private String mobile;
    /**
     * newPassword is kept exactly as given; this class applies no length, format or other rule to
     * it.
     */
    private String newPassword;
    private String code;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
