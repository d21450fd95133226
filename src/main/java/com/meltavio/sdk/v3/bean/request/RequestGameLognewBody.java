/*
 * Packs one log entry: a tag and its content plus app, channel and device ids, all Strings left
 * null unless set.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 游戏动作日志
 */
public class RequestGameLognewBody extends BaseRequest {
    private String appId;
    private String channelId;
    private String deviceId;
    private String tag;
    /**
     * content is an arbitrary String; any structure inside it is up to the caller.
     */
    private String content;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
