/*
 * Holds one stored account as nine String fields with a getter and setter each; nothing is checked
 * or derived.
 */
package com.meltavio.sdk.v3.bean.db;

/**
 * 本地账号表(account)的一行
 */
public class AccountInfo {
    /**
     * Field names keep their snake_case spelling, as do the accessors. All fields start null, so a
     * row filled only in part returns null for the rest.
     */
    private String user_id;
    private String wx_app_id;
    private String ref_token;
    private String mobile;
    private String code;
    private String appid;
    private String token;
    private String user_name;
    private String login_type;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWx_app_id() {
        return wx_app_id;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public String getRef_token() {
        return ref_token;
    }

    public void setRef_token(String ref_token) {
        this.ref_token = ref_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLogin_type() {
        return login_type;
    }

    /**
     * Login type is stored as free text; no set of allowed values is enforced here.
     */
    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
}
