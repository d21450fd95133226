/*
 * Builds the YiTian statistics payload. isUpload reports whether a YT app key has been stored
 * (SdkDataConfig sets it from "YTAppKey"). ytData serialises that key together with device ids and
 * HandV3AppConfig.DistinctId into a JSON string, and returns null if building fails.
 */
package com.meltavio.sdk.library.data;

import android.text.TextUtils;

import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

import org.json.JSONObject;

/**
 * YiTian数据统计
 */
public class YiTianUtils {
    //上报数据
    public static final String KEY = "yitian_data";

    //具体值
    private static final String OAID = "oaid";
    private static final String IMEI = "imei";
    private static final String APP_KEY = "appKey";
    private static final String MDISTINCTID = "ssDistinctId";
    private static final String OS_TYPE = "osType";
    private static final String ANDROID_ID = "androidId";
    private static final String MAC = "mac";

    /**
     * True only when AppUtil holds a non-empty YT app key.
     */
    public static boolean isUpload() {
        if (TextUtils.isEmpty(AppUtil.getYtAppKey())) {
            return false;
        } else {
            return true;
        }

    }

    public static String ytData() {
        String deviceId = RequestMapUtils.verdictDevice();
        // The union device id first passes through RequestMapUtils.verdicOAID, while the imei
        // comes from RequestMapUtils.verdictDevice.
        String oaid = RequestMapUtils.verdicOAID(DeviceConfig.getUnionDeviceId());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(APP_KEY, AppUtil.getYtAppKey());
            // osType is the integer 1 rather than a string, and mac is always the constant
            // "0:0:0:0".
            jsonObject.put(OS_TYPE, 1);
            jsonObject.put(IMEI, deviceId);
            jsonObject.put(OAID, oaid);
            jsonObject.put(ANDROID_ID, DeviceConfig.getAndroidId(GameApplication.getContext()));
            // DistinctId is read from a static field at call time, so whatever value it holds then
            // is sent.
            jsonObject.put(MDISTINCTID, HandV3AppConfig.DistinctId);
            jsonObject.put(MAC, "0:0:0:0");
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
