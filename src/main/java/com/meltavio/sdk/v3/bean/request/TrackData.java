/*
 * Tracking attributes with a track_ prefix on every field name, which reflection-based readers see
 * unchanged. It has only setters and does not extend BaseRequest.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 三方追踪数据
 */
public class TrackData {
    /**
     * All seven fields are Strings that stay null until set; nothing here checks or converts them.
     */
    private String track_appid;
    private String track_idfa;
    private String track_imei;
    /**
     * track_androidid and track_imei are independent; leaving one unset does not fill it from the
     * other.
     */
    private String track_androidid;
    private String track_network;
    private String track_op;
    private String track_ryos;

    public void setTrack_appid(String track_appid) {
        this.track_appid = track_appid;
    }

    public void setTrack_idfa(String track_idfa) {
        this.track_idfa = track_idfa;
    }

    public void setTrack_imei(String track_imei) {
        this.track_imei = track_imei;
    }

    public void setTrack_androidid(String track_androidid) {
        this.track_androidid = track_androidid;
    }

    public void setTrack_network(String track_network) {
        this.track_network = track_network;
    }

    public void setTrack_op(String track_op) {
        this.track_op = track_op;
    }

    public void setTrack_ryos(String track_ryos) {
        this.track_ryos = track_ryos;
    }
}
