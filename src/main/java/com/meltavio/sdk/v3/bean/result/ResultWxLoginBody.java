/*
 * Read-only data carried by the wxLogin answer (BaseResponse<ResultWxLoginBody> in
 * HandV3SdkHandler.Model): eight string fields with getters only, among them token and refToken.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 微信登录返回数据
 */
public class ResultWxLoginBody {
    private String appid;
    private String userid;
    private String username;
    private String token;
    private String refToken;
    private String nickName;
    private String wxHeadUrl;
    private String hasRegistered;

    public String getAppid() {
        return appid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getRefToken() {
        return refToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getWxHeadUrl() {
        return wxHeadUrl;
    }

    /**
     * hasRegistered is a String, not a boolean, so callers have to compare its text rather than
     * test it as a flag.
     */
    public String getHasRegistered() {
        return hasRegistered;
    }
}
