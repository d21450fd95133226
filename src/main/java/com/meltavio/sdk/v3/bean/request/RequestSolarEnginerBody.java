/*
 * Wraps one analytics event: eventName plus solarEngineData as a single String. Any structured
 * data, such as a SolarEnginerData object, must be turned into text before it is set. It does not
 * extend BaseRequest.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * SolarEngine 预置事件
 */
public class RequestSolarEnginerBody {
    private String appId;
    private String channelId;
    private String eventName;
    private String solarEngineData;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setSolarEngineData(String solarEngineData) {
        this.solarEngineData = solarEngineData;
    }
}
