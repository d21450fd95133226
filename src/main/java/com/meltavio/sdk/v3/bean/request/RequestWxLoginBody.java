/*
 * Parameters for login through wxAppId. It carries code and refToken fields along with app,
 * channel and device ids and the version, all as Strings.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 微信登录
 */
public class RequestWxLoginBody extends BaseRequest {
    /**
     * appid is lowercase here, as in RequestInGameBody and RequestActiveBody, but not in most
     * other beans, so a reflection-based reader sees appid.
     */
    private String appid;
    private String channelId;
    private String deviceId;
    private String sversion;
    private String wxAppId;
    private String wxAppSecret;
    /**
     * code and refToken are independent; setting one leaves the other as it was, null if never
     * set.
     */
    private String code;
    private String refToken;

    public void setAppid(String appid) {
        this.appid = appid;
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

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxAppSecret(String wxAppSecret) {
        this.wxAppSecret = wxAppSecret;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRefToken(String refToken) {
        this.refToken = refToken;
    }
}
