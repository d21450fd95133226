/*
 * Four String parameters for the bind-status query, each null until its setter runs. No getters
 * exist, so reading them needs reflection.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 查询手机绑定状态
 */
public class RequestBindStatusBody extends BaseRequest {
    private String appId;
    private String sversion;
    private String token;
    private String channelId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
