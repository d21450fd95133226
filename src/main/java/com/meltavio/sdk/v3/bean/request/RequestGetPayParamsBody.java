/*
 * Holds the parameters for creating an in-game payment order. Every value, including money,
 * noLogin and payType, is a String. Numeric values must therefore be turned into text before they
 * are set, and the chosen text form is kept exactly.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 游戏内支付下单
 */
public class RequestGetPayParamsBody extends BaseRequest {
    private String appId;
    private String deviceId;
    private String token;
    private String channelId;
    private String sversion;
    private String sid;
    /**
     * The text form matters: String.valueOf(6.0) gives "6.0", which differs from "6", and the
     * stored String is what a reader sees.
     */
    private String money;
    private String noLogin;
    private String proName;
    private String payType;
    private String object;
    /**
     * No ordering is enforced, so a setter called after setSign can still change a field that sign
     * was meant to cover.
     */
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNoLogin(String noLogin) {
        this.noLogin = noLogin;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
