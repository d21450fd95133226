/*
 * Builds the form fields for a prepay request from the account, device and channel values AppUtil
 * reads, plus the order the game passed in. getRequestParams only builds and logs the params; the
 * caller sends them.
 */
package com.meltavio.sdk.library.common;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.loopj.android.http.RequestParams;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.data.DataRecordWorker;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预下单请求参数
 */
public class SdkRequest_prepay {
    /**
     * volatile lets the double-checked lock in getInstance hand out one fully built instance.
     */
    private static volatile SdkRequest_prepay instance;

    private SdkRequest_prepay() {

    }

    public static SdkRequest_prepay getInstance() {
        if (instance == null) {
            synchronized (SdkRequest_prepay.class) {
                if (instance == null) {
                    instance = new SdkRequest_prepay();
                }
            }
        }
        return instance;
    }

    /**
     * 订单参数加上账号、设备和签名md5(appkey_appid);开启数据上报时带track_data
     */
    public RequestParams getRequestParams(Activity activity, String goodsId, String goodName, double money,
                                          String object, String sid, String sname, int payType, int noLogin,
                                          SdkResultCallBack sdkResultCallBack, String TAG)
            throws PackageManager.NameNotFoundException, JSONException {
        // Any NameNotFoundException or JSONException from these lookups reaches the caller
        // unhandled.
        String appid = AppUtil.getAppid(activity);
        RequestParams rp = new RequestParams();
        rp.put("appId", appid);
        rp.put("token", AppUtil.getToken(activity));
        rp.put("userId", AppUtil.getUserid(activity));
        rp.put("deviceId", AppUtil.getNewDeviceId(activity));
        rp.put("channelId", AppUtil.getChannelId(activity));
        rp.put("sversion", DeviceConfig.getSdkVersion());
        rp.put("versionCode", String.valueOf(AppUtil.getVersionCode(activity)));
        rp.put("proId", goodsId);
        rp.put("proName", goodName);
        // Numbers are sent as text from String.valueOf; for example, money 6.0 gives "6.0" and
        // payType 0 gives "0".
        rp.put("money", String.valueOf(money));
        rp.put("object", object);
        rp.put("sid", sid);
        rp.put("sname", sname);
        rp.put("payType", String.valueOf(payType));
        rp.put("noLogin", String.valueOf(noLogin));
        // The signature is the MD5 of appkey, "_" and appid; for appkey "k" and appid "1001", the
        // hashed text is "k_1001".
        rp.put("sign", AppUtil.Md5(AppUtil.getAppkey(activity) + "_" + appid));
        // track_data is added only when the data-record switch equals exactly 1; the tracker's
        // value is re-encoded through JSONObject and sent as text.
        if (AppUtil.getIsDoOpenDataRecord(activity) == 1) {
            rp.put("track_data", new JSONObject(DataRecordWorker.getInstance().getTrackingioJSONObject(activity)).toString());
        }
        LogUtil.i(TAG, "prepay params: " + rp.toString());
        return rp;
    }
}
