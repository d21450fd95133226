/*
 * Device and app attributes for analytics, set one by one. The leading underscores in the field
 * names are kept, so any reflection-based reader sees names such as _appkey exactly. It has no
 * getters and does not extend BaseRequest.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * SolarEngine 统计数据
 */
public class SolarEnginerData {
    /**
     * All fourteen fields are Strings defaulting to null. Nothing here fills them from the device,
     * so the caller must set each one.
     */
    private String _appkey;
    /**
     * _session_id and _uuid are separate values; neither is derived from the other here.
     */
    private String _session_id;
    private String _uuid;
    private String _imei;
    private String _oaid;
    private String _android_id;
    private String _ua;
    private String _manufacturer;
    private String _platform;
    private String _os_version;
    private String _device_type;
    /**
     * _network_type and _carrier are plain text; no set of allowed values is enforced.
     */
    private String _network_type;
    private String _carrier;
    private String _package_name;

    public void set_appkey(String _appkey) {
        this._appkey = _appkey;
    }

    public void set_session_id(String _session_id) {
        this._session_id = _session_id;
    }

    public void set_uuid(String _uuid) {
        this._uuid = _uuid;
    }

    public void set_imei(String _imei) {
        this._imei = _imei;
    }

    public void set_oaid(String _oaid) {
        this._oaid = _oaid;
    }

    public void set_android_id(String _android_id) {
        this._android_id = _android_id;
    }

    public void set_ua(String _ua) {
        this._ua = _ua;
    }

    public void set_manufacturer(String _manufacturer) {
        this._manufacturer = _manufacturer;
    }

    public void set_platform(String _platform) {
        this._platform = _platform;
    }

    public void set_os_version(String _os_version) {
        this._os_version = _os_version;
    }

    public void set_device_type(String _device_type) {
        this._device_type = _device_type;
    }

    public void set_network_type(String _network_type) {
        this._network_type = _network_type;
    }

    public void set_carrier(String _carrier) {
        this._carrier = _carrier;
    }

    public void set_package_name(String _package_name) {
        this._package_name = _package_name;
    }
}
