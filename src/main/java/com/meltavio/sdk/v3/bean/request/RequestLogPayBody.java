/*
 * Records one payment event for logging. payState and prePayState are separate Strings, so an
 * earlier and a current state can travel in one object.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 支付日志
 */
public class RequestLogPayBody extends BaseRequest {
    private String appId;
    private String channelId;
    private String userId;
    /**
     * payWay, payState and prePayState are free-form Strings; no set of allowed values is enforced
     * here.
     */
    private String payWay;
    private String payState;
    private String prePayState;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPrePayState(String prePayState) {
        this.prePayState = prePayState;
    }
}
