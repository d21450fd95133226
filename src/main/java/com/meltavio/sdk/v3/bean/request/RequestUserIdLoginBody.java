/*
 * Ten parameters for user-id login. Ids, version, mobile, userId and code are Strings, while
 * loginType and checkType are ints. Each String stays null until set.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 用户ID(小号)登录
 */
public class RequestUserIdLoginBody extends BaseRequest {
    private String appId;
    private String channelId;
    private String deviceId;
    private String sversion;
    private String integrateWx;
    /**
     * loginType and checkType are primitive ints defaulting to 0. An unset one reads as 0 to any
     * reflection-based reader rather than as null.
     */
    private int loginType;
    private String mobile;
    private String userId;
    private int checkType;
    /**
     * code is a String, so a code with leading zeros keeps them, e.g. "012345" stays six
     * characters.
     */
    private String code;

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

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
