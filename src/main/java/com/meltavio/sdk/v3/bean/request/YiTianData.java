/*
 * Tracking attributes: six Strings plus osType as an int, exposed only through setters.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 易天追踪数据
 */
public class YiTianData {
    private String appKey;
    /**
     * osType is a primitive int, so it reads 0 when never set, unlike the String fields, which
     * stay null.
     */
    private int osType;
    private String imei;
    private String oaid;
    private String androidId;
    private String ssDistinctId;
    /**
     * mac is stored exactly as passed; no format is imposed.
     */
    private String mac;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setSsDistinctId(String ssDistinctId) {
        this.ssDistinctId = ssDistinctId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
