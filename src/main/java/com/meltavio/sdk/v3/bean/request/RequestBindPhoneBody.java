/*
 * Holds the mobile number, code and token for binding a phone, set field by field with no
 * validation; unset fields stay null.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 游戏内手机绑定
 */
public class RequestBindPhoneBody extends BaseRequest {
    private String appId;
    private String sversion;
    private String mobile;
    /**
     * code is stored as received; nothing here checks its length or format.
     */
    private String code;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
