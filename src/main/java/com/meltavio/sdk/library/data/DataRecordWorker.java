/*
 * Wraps the Tracking SDK. init pre-initialises Tracking and then starts it with an app key and
 * channel id. The register, login, payment and exit reporters forward to Tracking only when a
 * tracking appid is stored in AppUtil, which SdkDataConfig fills from "trackingid". Separate
 * builders assemble JSON strings of device identifiers from DeviceConfig, AppUtil and
 * RequestMapUtils in plain, URL-encoded and network-and-carrier forms. A Solar Engine payload is
 * also built, but only when an SE app key exists.
 */
package com.meltavio.sdk.library.data;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.MD5;
import com.meltavio.sdk.v3.utils.DeviceUtils;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 数据采集
 *
 */
public class DataRecordWorker {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile DataRecordWorker instance;
    private String TAG = "DataRecordWorker";


    private DataRecordWorker() {

    }

    /**
     * The outer check avoids locking once created, and the inner check prevents a second instance
     * under contention.
     */
    public static DataRecordWorker getInstance() {
        if (instance == null) {
            synchronized (DataRecordWorker.class) {
                if (instance == null) {
                    instance = new DataRecordWorker();
                }
            }
        }
        return instance;
    }

    /**
     * Tracking初始化
     */
    public void init(Application application, String appKey, String channelId) {
        //  数据统计初始化
        Tracking.preInit(application, channelId);
        // preInit receives the raw channelId, while the init parameters replace an empty or null
        // one with "_default_".
        InitParameters params = new InitParameters();
        params.appKey = appKey;
        params.channelId = TextUtils.isEmpty(channelId) ? "_default_" : channelId;
        // OAID comes from DeviceConfig's union device id rather than from the caller.
        params.oaid = DeviceConfig.getUnionDeviceId();
        Tracking.initWithKeyAndChannelId(application, params);
    }

    /**
     * 上报注册
     */
    public void userRegister(String userid) {
        // With no tracking appid stored, this and the other reporters do nothing, even though init
        // itself does not check the appid.
        if (!TextUtils.isEmpty(AppUtil.getDataRecordTrackingAppid(Utils.getContext()))) {
            Tracking.setRegisterWithAccountID(userid);
        }
    }

    /**
     * 上报登录
     */
    public void login(String userid) {
        if (!TextUtils.isEmpty(AppUtil.getDataRecordTrackingAppid(Utils.getContext()))) {
            Tracking.setLoginSuccessBusiness(userid);
        }
    }

    /***
     * 设置支付
     */
    public void userPayment(String orderid, String payType, float amount) {
        if (!TextUtils.isEmpty(AppUtil.getDataRecordTrackingAppid(Utils.getContext()))) {
            // The currency is fixed to "CNY"; amount is passed through as a float.
            Tracking.setPayment(orderid, payType, "CNY", amount);
        }
    }

    /**
     * 退出应用的时候调用
     */
    public void exit() {
        if (!TextUtils.isEmpty(AppUtil.getDataRecordTrackingAppid(Utils.getContext()))) {
            Tracking.exitSdk();
        }
    }


    /**
     * Unlike the _pay and _active builders, the track_imei here comes from
     * RequestMapUtils.verdictDevice instead of AppUtil.getNewDeviceId.
     */
    public String getTrackingioJSONObject(Context context) {
        String deviceId = RequestMapUtils.verdictDevice();
        JSONObject jsonObject = new JSONObject();
        // An exception from put is only printed, so the string returned may hold just the fields
        // added before it.
        try {
            jsonObject.put("track_appid", AppUtil.getDataRecordTrackingAppid(context));
            jsonObject.put("track_imei", deviceId);
            jsonObject.put("track_oaid", DeviceConfig.getUnionDeviceId());
            jsonObject.put("track_androidid", DeviceConfig.getAndroidId(context));
            jsonObject.put("track_ryos", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "--" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 返回url编码后的json字符串
     */
    public String getTrackingioJSONObject_pay(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("track_appid", AppUtil.getDataRecordTrackingAppid(context));
            jsonObject.put("track_imei", AppUtil.getNewDeviceId(context));
            jsonObject.put("track_oaid", DeviceConfig.getUnionDeviceId());
            jsonObject.put("track_androidid", DeviceConfig.getAndroidId(context));
            jsonObject.put("track_ryos", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ssdata stays null and is returned as null if URLEncoder.encode throws.
        String ssdata = null;
        try {
            ssdata = URLEncoder.encode(jsonObject.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "--" + ssdata);
        return ssdata;
    }

    /**
     * 返回json字符串
     */
    public String getTrackingioJSONObject_active(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("track_appid", AppUtil.getDataRecordTrackingAppid(context));
            // track_idfa is always sent as an empty string.
            jsonObject.put("track_idfa", "");
            jsonObject.put("track_imei", AppUtil.getNewDeviceId(context));
            jsonObject.put("track_oaid", DeviceConfig.getUnionDeviceId());
            jsonObject.put("track_androidid", DeviceConfig.getAndroidId(context));
            // This builder adds network type and carrier name but omits the track_ryos field the
            // other two send.
            jsonObject.put("track_network", AppUtil.getNetworkType(context));
            jsonObject.put("track_op", DeviceConfig.getProvidersName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "--" + jsonObject.toString());
        return jsonObject.toString();
    }

    public String getSolarEnginerData_pay() {
        // The session id is the MD5 of the current millisecond time, and the uuid is new on every
        // call, so no two payloads share them.
        String sessionId = MD5.toMD5(String.valueOf(System.currentTimeMillis()));
        String uuid = UUID.randomUUID().toString();
        String oaid = DeviceConfig.getUnionDeviceId();
        // When the union device id is the all-zero UUID string, the Android ID is sent as _oaid
        // instead.
        if (oaid.equals("00000000-0000-0000-0000-000000000000")) {
            oaid = DeviceConfig.getAndroidId(Utils.getContext());
        }
        // Without an SE app key the method returns null; any exception while building also returns
        // null instead of a partial object.
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("_appkey", AppUtil.getSEAppKey());
                jsonObject.put("_session_id", sessionId);
                jsonObject.put("_uuid", uuid);
                // _imei and _android_id are both filled from DeviceConfig.getAndroidId.
                jsonObject.put("_imei", DeviceConfig.getAndroidId(Utils.getContext()));
                jsonObject.put("_oaid", oaid);
                jsonObject.put("_android_id", DeviceConfig.getAndroidId(Utils.getContext()));
                jsonObject.put("_ua", DeviceConfig.getModel());
                jsonObject.put("_manufacturer", DeviceUtils.getBrand());
                // _platform and _device_type are fixed to "1", and _carrier is fixed to "cmcc".
                jsonObject.put("_platform", "1");
                jsonObject.put("_os_version", String.valueOf(DeviceUtils.getSDKVersion()));
                jsonObject.put("_device_type", "1");
                jsonObject.put("_network_type", DeviceUtils.getNetworkType(Utils.getContext()));
                jsonObject.put("_carrier", "cmcc");
                jsonObject.put("_package_name", Utils.getContext().getPackageName());
                return jsonObject.toString();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
