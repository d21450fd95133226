/*
 * Carries the body of the checkUser channel login answer: app id, token and userid. It has getters
 * only, and toString prints all three fields.
 */
package com.meltavio.mutisdk.library.api.comm;

/**
 * 渠道账号校验的结果。
 */
public class ResultMiLoginBody {
    private String appid;
    private String token;
    private String userid;

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    @Override
    public String toString() {
        return "ResultMiLoginBody{appid='" + appid + "', token='" + token + "', userid='" + userid + "'}";
    }
}
