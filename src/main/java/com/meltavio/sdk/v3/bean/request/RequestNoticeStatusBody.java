/*
 * Three String parameters for the notice query, keyed by user id; each is null until its setter is
 * called.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 公告查询
 */
public class RequestNoticeStatusBody extends BaseRequest {
    private String appId;
    private String sversion;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
