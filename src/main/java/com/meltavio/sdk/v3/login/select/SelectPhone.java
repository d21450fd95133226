/*
 * Plain mutable holder for one saved account row; SelectPhoneDialog shows its name and login time
 * as text and uses its login type to choose the row icon.
 */
package com.meltavio.sdk.v3.login.select;

/**
 * 已保存的登录账号(存于 SharedPrefUtils 的选择列表)：账号名、登录 token、上次登录日期、登录方式
 */
public class SelectPhone {
    private String reName;
    private String reToken;
    private String loginTime;
    /**
     * Compared with SdkGameParam.LOGIN_WX to pick the WeChat icon; every other value gets the
     * phone icon.
     */
    private int loginType;

    public String getReName() {
        return reName;
    }

    public void setReName(String reName) {
        this.reName = reName;
    }

    public String getReToken() {
        return reToken;
    }

    public void setReToken(String reToken) {
        this.reToken = reToken;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
