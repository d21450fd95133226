/*
 * Collects device and app identifiers for activation through setters only. With no getters and no
 * other logic, the stored values can be read back only by reflection. Renaming a field changes the
 * name that any reflection-based reader sees.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 激活
 */
public class RequestActiveBody extends BaseRequest {
    /**
     * Every field is a String that defaults to null. Setters store the argument as given, with no
     * trimming or checks.
     */
    private String deviceId;
    private String version;
    private String appid;
    private String channelId;
    private String brand;
    private String model;
    private String os;
    private String wpi;
    private String hpi;
    private String imei;
    private String imsi;
    private String sysversion;
    /**
     * time is kept as a String; whatever format the caller passes is stored unchanged.
     */
    private String time;
    /**
     * androidId and oaid are independent fields; setting one never fills the other.
     */
    private String androidId;
    private String oaid;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setWpi(String wpi) {
        this.wpi = wpi;
    }

    public void setHpi(String hpi) {
        this.hpi = hpi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setSysversion(String sysversion) {
        this.sysversion = sysversion;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
