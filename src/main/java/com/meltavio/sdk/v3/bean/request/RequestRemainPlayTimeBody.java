/*
 * Carries remaining play time as a long next to an int reqType, plus String ids, token and
 * sdkVersion. It uses sdkVersion where most sibling beans use sversion.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 上报/查询剩余游戏时间
 */
public class RequestRemainPlayTimeBody extends BaseRequest {
    private String appId;
    private String channelId;
    private String deviceId;
    /**
     * remainPlayTime is a primitive long, so when never set it still reads 0 rather than being
     * absent.
     */
    private long remainPlayTime;
    private String sdkVersion;
    private String token;
    /**
     * reqType is also primitive and defaults to 0.
     */
    private int reqType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRemainPlayTime(long remainPlayTime) {
        this.remainPlayTime = remainPlayTime;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }
}
