/*
 * Reports the game's apk version together with app, channel, device and user ids.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 上报游戏版本
 */
public class RequestUpApkVsersionBody extends BaseRequest {
    private String appId;
    /**
     * apkVersion and sdkVersion are separate Strings, each stored exactly as passed, e.g. "1.0.2"
     * stays that string and is never parsed.
     */
    private String apkVersion;
    private String channelId;
    private String deviceId;
    private String userId;
    private String sdkVersion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
