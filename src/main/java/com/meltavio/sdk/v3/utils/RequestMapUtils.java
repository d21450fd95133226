/*
 * Builds the parameter sets the SDK sends to its server for activation, the various logins, role
 * submission, real-name checks, payment, notices and logging, either as flat string maps or as
 * JSON okhttp RequestBody objects. Each builder fills a request bean from app settings (AppUtil,
 * DeviceConfig, static fields of HandV3AppConfig) and device info. It then passes the bean to
 * jsonToMap, which round-trips it through Gson into a HashMap<String, String>. Many builders also
 * attach tracking payloads as JSON strings under the keys track_data, solarEngine_data and
 * yitian_data, chosen by app switches checked in a fixed order. Every device id comes from
 * verdictDevice, and most builders also store it in the shared static NEW_DEVICEID, which each
 * such call overwrites.
 */
package com.meltavio.sdk.v3.utils;

import android.text.TextUtils;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.data.YiTianUtils;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.MD5;
import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.bean.request.BaseRequest;
import com.meltavio.sdk.v3.bean.request.RequestActiveBody;
import com.meltavio.sdk.v3.bean.request.RequestBindPhoneBody;
import com.meltavio.sdk.v3.bean.request.RequestBindStatusBody;
import com.meltavio.sdk.v3.bean.request.RequestCheckOrderBody;
import com.meltavio.sdk.v3.bean.request.RequestForgetPasswrodBody;
import com.meltavio.sdk.v3.bean.request.RequestGameLognewBody;
import com.meltavio.sdk.v3.bean.request.RequestGetPayParamsBody;
import com.meltavio.sdk.v3.bean.request.RequestInGameBody;
import com.meltavio.sdk.v3.bean.request.RequestIsJustRealNameBody;
import com.meltavio.sdk.v3.bean.request.RequestLaunchloginBody;
import com.meltavio.sdk.v3.bean.request.RequestLogPayBody;
import com.meltavio.sdk.v3.bean.request.RequestLoginPasswordBody;
import com.meltavio.sdk.v3.bean.request.RequestLoginfailBody;
import com.meltavio.sdk.v3.bean.request.RequestNoticeStatusBody;
import com.meltavio.sdk.v3.bean.request.RequestPhoneAuthBody;
import com.meltavio.sdk.v3.bean.request.RequestPhoneLoginBody;
import com.meltavio.sdk.v3.bean.request.RequestRealNameBody;
import com.meltavio.sdk.v3.bean.request.RequestRemainPlayTimeBody;
import com.meltavio.sdk.v3.bean.request.RequestRoleInfoBody;
import com.meltavio.sdk.v3.bean.request.RequestSolarEnginerBody;
import com.meltavio.sdk.v3.bean.request.RequestTokenLoginBody;
import com.meltavio.sdk.v3.bean.request.RequestUpApkVsersionBody;
import com.meltavio.sdk.v3.bean.request.RequestUserIdLoginBody;
import com.meltavio.sdk.v3.bean.request.RequestVificationCodeBody;
import com.meltavio.sdk.v3.bean.request.RequestWxLoginBody;
import com.meltavio.sdk.v3.bean.request.SolarEnginerData;
import com.meltavio.sdk.v3.bean.request.TrackData;
import com.meltavio.sdk.v3.bean.request.YiTianData;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.UUID;

/**
 * request参数工具类
 */
public class RequestMapUtils {

    /**
     * Eagerly created single instance. The object itself carries no state, so all callers share
     * the static fields below.
     */
    private static RequestMapUtils mInstance = new RequestMapUtils();
    /**
     * Captured once when the class loads, so every activation request built by getInitParams or
     * getAsyncInitParams in one process sends the same time string, not the moment of the request.
     */
    private static final String SYSTEM_TIME = System.currentTimeMillis() + "";
    /**
     * Holds the latest result of verdictDevice. Each builder that needs a device id reassigns it
     * just before use, so its value reflects the most recent call from any thread or builder, not
     * one particular request.
     */
    private static String NEW_DEVICEID;
    /**
     * Map keys under which tracking payloads are attached as JSON text, either by the
     * three-argument jsonToMap or by a direct put.
     */
    private static final String TRACK_DATA = "track_data";
    private static final String SOLARENGINE_DATA = "solarEngine_data";
    private static final String YITIAN_DATA = "yitian_data";

    /**
     * Private, so getInstance is the only way to reach the shared object.
     */
    private RequestMapUtils() {

    }

    public static RequestMapUtils getInstance() {
        return mInstance;
    }

    /**
     * 初始化
     *
     * @return
     */
    public HashMap<String, String> getInitParams() {
        // The same checked device id fills deviceId, imei and imsi, so these three fields always
        // carry one value in this request.
        NEW_DEVICEID = verdictDevice();
        RequestActiveBody requestActiveBody = new RequestActiveBody();
        requestActiveBody.setDeviceId(NEW_DEVICEID);
        requestActiveBody.setVersion(DeviceConfig.getSdkVersion());
        requestActiveBody.setAppid(AppUtil.getAppid(Utils.getContext()));
        requestActiveBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestActiveBody.setBrand(DeviceUtils.getBrand());
        requestActiveBody.setModel(DeviceUtils.getModel());
        requestActiveBody.setOs(Utils.getString(Utils.getIdentifier("hand_v3_key_request_params_key_android", "string")));
        requestActiveBody.setWpi(DeviceUtils.getScreenWidth() + "");
        requestActiveBody.setHpi(DeviceUtils.getScreenHeight() + "");
        requestActiveBody.setImei(NEW_DEVICEID);
        requestActiveBody.setImsi(NEW_DEVICEID);
        requestActiveBody.setSysversion(DeviceConfig.getSysversion() + "");
        requestActiveBody.setTime(SYSTEM_TIME);
        requestActiveBody.setAndroidId(DeviceConfig.getAndroidId(Utils.getContext()));
        requestActiveBody.setOaid(DeviceConfig.getUnionDeviceId());

        // Attachment rules shared by most builders here: track_data is added when the
        // open-data-record flag equals 1. When the SE app key is non-empty, a fresh map holding
        // solarEngine_data replaces the earlier one, so when both apply only solarEngine_data
        // survives. Example: flag 1 with an empty SE key and YiTian upload on gives the bean
        // fields plus track_data plus yitian_data.
        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestActiveBody, TRACK_DATA, getTrackData());
        }
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            params = jsonToMap(requestActiveBody, SOLARENGINE_DATA, getSolarEnginerData());
        }

        // When YiTian upload is on, an existing map gets yitian_data from YiTianUtils.ytData().
        // With no earlier map, a new one is built from getYiTianData() instead, so the two paths
        // take the payload from different sources. Either way the method returns here.
        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestActiveBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        // 三方统计
        if (params != null) {
            // Reached only when YiTian upload is off and one of the two earlier attachments built
            // a map.
            return params;
        }

        // No switch applied, so the request carries only the bean fields.
        return jsonToMap(requestActiveBody);
    }

    /**
     * Same steps and attachment rules as getInitParams, except that oaid comes from the caller's
     * argument rather than DeviceConfig.getUnionDeviceId().
     */
    public HashMap<String, String> getAsyncInitParams(String sOaid) {
        NEW_DEVICEID = verdictDevice();
        RequestActiveBody requestActiveBody = new RequestActiveBody();
        requestActiveBody.setDeviceId(NEW_DEVICEID);
        requestActiveBody.setVersion(DeviceConfig.getSdkVersion());
        requestActiveBody.setAppid(AppUtil.getAppid(Utils.getContext()));
        requestActiveBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestActiveBody.setBrand(DeviceUtils.getBrand());
        requestActiveBody.setModel(DeviceUtils.getModel());
        requestActiveBody.setOs(Utils.getString(Utils.getIdentifier("hand_v3_key_request_params_key_android", "string")));
        requestActiveBody.setWpi(DeviceUtils.getScreenWidth() + "");
        requestActiveBody.setHpi(DeviceUtils.getScreenHeight() + "");
        requestActiveBody.setImei(NEW_DEVICEID);
        requestActiveBody.setImsi(NEW_DEVICEID);
        requestActiveBody.setSysversion(DeviceConfig.getSysversion() + "");
        requestActiveBody.setTime(SYSTEM_TIME);
        requestActiveBody.setAndroidId(DeviceConfig.getAndroidId(Utils.getContext()));
        requestActiveBody.setOaid(sOaid);

        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestActiveBody, TRACK_DATA, getTrackData());
        }
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            params = jsonToMap(requestActiveBody, SOLARENGINE_DATA, getSolarEnginerData());
        }

        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestActiveBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        // 三方统计
        if (params != null) {
            return params;
        }

        return jsonToMap(requestActiveBody);
    }

    /**
     * 提交游戏角色信息
     */
    public HashMap<String, String> submitRoleInfo(HashMap<String, Object> roleMap) {
        // Every role value goes through String.valueOf, so a key missing from roleMap is sent as
        // the text "null" rather than being left out. The token is whatever HandV3AppConfig.sToken
        // holds at call time.
        RequestRoleInfoBody requestRoleInfoBody = new RequestRoleInfoBody();
        requestRoleInfoBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestRoleInfoBody.setNoLogin("0");
        requestRoleInfoBody.setToken(HandV3AppConfig.sToken);
        requestRoleInfoBody.setRoleId(String.valueOf(roleMap.get("roleid")));
        requestRoleInfoBody.setRoleLevel(String.valueOf(roleMap.get("rolelevel")));
        requestRoleInfoBody.setRoleName(String.valueOf(roleMap.get("rolename")));
        requestRoleInfoBody.setRealmId(String.valueOf(roleMap.get("zoneid")));
        requestRoleInfoBody.setRealmName(String.valueOf(roleMap.get("zonename")));
        // Clears the caller's map after its values are read, so the map passed in is empty on
        // return and cannot be reused for a later call.
        roleMap.clear();

        return jsonToMap(requestRoleInfoBody);
    }

    /**
     * 微信登录
     *
     * @param appId
     * @param appSecret
     * @param code
     * @param refToken
     */
    public HashMap<String, String> wxLoginParams(String appId, String appSecret, String code, String refToken) {
        // The wx credentials and refresh token go into the bean unchanged. The tracking payloads
        // follow the same order as getInitParams, so only the later attachment survives when both
        // the track flag and the SE key apply.
        NEW_DEVICEID = verdictDevice();
        RequestWxLoginBody requestWxLoginBody = new RequestWxLoginBody();
        requestWxLoginBody.setAppid(AppUtil.getAppid(Utils.getContext()));
        requestWxLoginBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestWxLoginBody.setDeviceId(NEW_DEVICEID);
        requestWxLoginBody.setSversion(DeviceConfig.getSdkVersion());
        requestWxLoginBody.setWxAppId(appId);
        requestWxLoginBody.setWxAppSecret(appSecret);
        requestWxLoginBody.setCode(code);
        requestWxLoginBody.setRefToken(refToken);

        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestWxLoginBody, TRACK_DATA, getTrackData());
        }
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            params = jsonToMap(requestWxLoginBody, SOLARENGINE_DATA, getSolarEnginerData());
        }

        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestWxLoginBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        if (params != null) {
            return params;
        }

        return jsonToMap(requestWxLoginBody);
    }

    /**
     * 手机号登录（登陆/注册事件）
     *
     * @param mobile
     * @param pwd
     * @param loginType
     */
    public HashMap<String, String> phoneLoginParams(String mobile, String pwd, int loginType) {
        // The password argument lands in the bean's code field. The int loginType comes back from
        // jsonToMap as a string, e.g. 2 becomes "2".
        NEW_DEVICEID = verdictDevice();
        RequestPhoneLoginBody requestPhoneLoginBody = new RequestPhoneLoginBody();
        requestPhoneLoginBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestPhoneLoginBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestPhoneLoginBody.setDeviceId(NEW_DEVICEID);
        requestPhoneLoginBody.setSversion(DeviceConfig.getSdkVersion());
        requestPhoneLoginBody.setIntegrateWx(AppUtil.getIsUseWxSdk(Utils.getContext()));
        requestPhoneLoginBody.setMobile(mobile);
        requestPhoneLoginBody.setCode(pwd);
        requestPhoneLoginBody.setLoginType(loginType);

        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestPhoneLoginBody, TRACK_DATA, getTrackData());
        }
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            params = jsonToMap(requestPhoneLoginBody, SOLARENGINE_DATA, getSolarEnginerData());
        }

        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestPhoneLoginBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        if (params != null) {
            return params;
        }

        return jsonToMap(requestPhoneLoginBody);
    }

    /**
     * 用户ID登录
     *
     * @param loginType
     * @param checkType
     * @param password
     */
    public HashMap<String, String> userIdLogin(int loginType, int checkType, String password) {
        // The app id comes from HandV3AppConfig.sAppId here, not from AppUtil.getAppid as in the
        // other builders. mobile and userId are also read from HandV3AppConfig, so those statics
        // must already be filled before this is called.
        NEW_DEVICEID = verdictDevice();
        RequestUserIdLoginBody requestUserIdLoginBody = new RequestUserIdLoginBody();
        requestUserIdLoginBody.setAppId(HandV3AppConfig.sAppId);
        requestUserIdLoginBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestUserIdLoginBody.setDeviceId(NEW_DEVICEID);
        requestUserIdLoginBody.setSversion(DeviceConfig.getSdkVersion());
        requestUserIdLoginBody.setIntegrateWx(AppUtil.getIsUseWxSdk(Utils.getContext()));
        requestUserIdLoginBody.setLoginType(loginType);
        requestUserIdLoginBody.setMobile(HandV3AppConfig.sMobile);
        requestUserIdLoginBody.setUserId(HandV3AppConfig.sUserId);
        requestUserIdLoginBody.setCheckType(checkType);
        requestUserIdLoginBody.setCode(password);

        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestUserIdLoginBody, TRACK_DATA, getTrackData());
        }
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            params = jsonToMap(requestUserIdLoginBody, SOLARENGINE_DATA, getSolarEnginerData());
        }

        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestUserIdLoginBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        if (params != null) {
            return params;
        }

        return jsonToMap(requestUserIdLoginBody);
    }

    /**
     * Token登录
     *
     * @param appId
     * @param token
     */
    public HashMap<String, String> tokenLoginParams(String appId, String token) {
        // Unlike most builders, this one neither refreshes NEW_DEVICEID nor sends a device id.
        // Only appId and token given to the bean's constructor go into it, plus any tracking
        // payload.
        RequestTokenLoginBody requestTokenLoginBody = new RequestTokenLoginBody(appId, token);

        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestTokenLoginBody, TRACK_DATA, getTrackData());
        }
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            params = jsonToMap(requestTokenLoginBody, SOLARENGINE_DATA, getSolarEnginerData());
        }

        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestTokenLoginBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        if (params != null) {
            return params;
        }

        return jsonToMap(requestTokenLoginBody);
    }

    /**
     * 获取剩余游戏时间
     *
     * @param remainPlayTime
     * @return
     */
    public HashMap<String, String> remainPlayTime(long remainPlayTime, int reqType) {
        // Reads the app and channel ids through GameApplication.getContext() instead of
        // Utils.getContext(). No tracking payload is attached. The long remainPlayTime comes back
        // from jsonToMap as its decimal text.
        NEW_DEVICEID = verdictDevice();
        RequestRemainPlayTimeBody getRemainPlayTimeBody = new RequestRemainPlayTimeBody();
        getRemainPlayTimeBody.setAppId(AppUtil.getAppid(GameApplication.getContext()));
        getRemainPlayTimeBody.setChannelId(AppUtil.getChannelId(GameApplication.getContext()));
        getRemainPlayTimeBody.setDeviceId(NEW_DEVICEID);
        getRemainPlayTimeBody.setRemainPlayTime(remainPlayTime);
        getRemainPlayTimeBody.setSdkVersion(DeviceConfig.getSdkVersion());
        getRemainPlayTimeBody.setToken(HandV3AppConfig.sToken);
        getRemainPlayTimeBody.setReqType(reqType);
        return jsonToMap(getRemainPlayTimeBody);
    }

    /**
     * 一键登录（登陆/注册事件）
     *
     * @param token
     */
    public HashMap<String, String> phoneAuthLoginParams(String token) {
        // The checked device id is written twice, into deviceId and into new_deviceId, so both
        // fields always match.
        NEW_DEVICEID = verdictDevice();
        RequestPhoneAuthBody requestPhoneAuthBody = new RequestPhoneAuthBody(token);
        requestPhoneAuthBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestPhoneAuthBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestPhoneAuthBody.setDeviceId(NEW_DEVICEID);
        requestPhoneAuthBody.setSversion(DeviceConfig.getSdkVersion());
        requestPhoneAuthBody.setIntegrateWx(AppUtil.getIsUseWxSdk(Utils.getContext()));
        requestPhoneAuthBody.setNew_deviceId(NEW_DEVICEID);

        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestPhoneAuthBody, TRACK_DATA, getTrackData());
        }
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            params = jsonToMap(requestPhoneAuthBody, SOLARENGINE_DATA, getSolarEnginerData());
        }

        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestPhoneAuthBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        if (params != null) {
            return params;
        }

        return jsonToMap(requestPhoneAuthBody);
    }

    /**
     * 获取验证码
     *
     * @param mobile
     * @param codeType
     */
    public HashMap<String, String> getVificationParams(String mobile, String codeType) {
        // No device id and no tracking payload. The token is sent with whatever value
        // HandV3AppConfig.sToken holds at call time.
        RequestVificationCodeBody requestVificationCodeBody = new RequestVificationCodeBody();
        requestVificationCodeBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestVificationCodeBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestVificationCodeBody.setSversion(DeviceConfig.getSdkVersion());
        requestVificationCodeBody.setMobile(mobile);
        requestVificationCodeBody.setCodeType(codeType);
        requestVificationCodeBody.setToken(HandV3AppConfig.sToken);

        return jsonToMap(requestVificationCodeBody);
    }

    /**
     * 游戏内手机绑定
     *
     * @param mobile
     * @param code
     */
    public HashMap<String, String> getBindPhone(String mobile, String code) {
        // Carries only app id, SDK version, mobile, code and the current token. No channel id or
        // device id is set.
        RequestBindPhoneBody requestBindPhoneBody = new RequestBindPhoneBody();
        requestBindPhoneBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestBindPhoneBody.setSversion(DeviceConfig.getSdkVersion());
        requestBindPhoneBody.setMobile(mobile);
        requestBindPhoneBody.setCode(code);
        requestBindPhoneBody.setToken(HandV3AppConfig.sToken);
        return jsonToMap(requestBindPhoneBody);
    }

    /**
     * 实名认证
     *
     * @param certNo
     * @param certName
     */
    public HashMap<String, String> realName(String certNo, String certName) {
        // The field named sysVersion receives DeviceConfig.getSdkVersion(), the same value other
        // builders put in sversion.
        NEW_DEVICEID = verdictDevice();
        RequestRealNameBody requestRealNameBody = new RequestRealNameBody();
        requestRealNameBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestRealNameBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestRealNameBody.setSysVersion(DeviceConfig.getSdkVersion());
        requestRealNameBody.setIdCard(certNo);
        requestRealNameBody.setName(certName);
        requestRealNameBody.setToken(HandV3AppConfig.sToken);
        requestRealNameBody.setDeviceId(NEW_DEVICEID);

        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestRealNameBody, TRACK_DATA, getTrackData());
        }
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            params = jsonToMap(requestRealNameBody, SOLARENGINE_DATA, getSolarEnginerData());
        }

        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestRealNameBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        if (params != null) {
            return params;
        }

        return jsonToMap(requestRealNameBody);
    }

    /**
     * 游戏内支付
     */
    public HashMap<String, String> getPayParams(HandPayInfo handPayInfo) {
        // Payment skips the SE step, so only track_data and yitian_data can be attached. Numeric
        // pay fields are turned into text with String.valueOf before serialization.
        NEW_DEVICEID = verdictDevice();
        RequestGetPayParamsBody requestGetPayParamsBody = new RequestGetPayParamsBody();
        requestGetPayParamsBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestGetPayParamsBody.setDeviceId(NEW_DEVICEID);
        requestGetPayParamsBody.setToken(HandV3AppConfig.sToken);
        requestGetPayParamsBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestGetPayParamsBody.setSversion(DeviceConfig.getSdkVersion());
        requestGetPayParamsBody.setSid(handPayInfo.getServerId());
        requestGetPayParamsBody.setMoney(String.valueOf(handPayInfo.getMoney()));
        requestGetPayParamsBody.setNoLogin(String.valueOf(handPayInfo.getNoLogin()));
        requestGetPayParamsBody.setProName(handPayInfo.getGoodName());
        requestGetPayParamsBody.setPayType(String.valueOf(handPayInfo.getPayType()));
        //拓展参数
        requestGetPayParamsBody.setObject(handPayInfo.getObject());
        // md5(hmAppKey+"_"+hmAppid)
        String appKey = AppUtil_OuterAccess.getHmAppKey(Utils.getContext());
        // The sign depends only on the app key and app id read from config, so it stays the same
        // for every order of this app and does not cover money, server or product.
        String appid = AppUtil_OuterAccess.getHmAppid(Utils.getContext());
        String md5 = AppUtil_OuterAccess.Md5(appKey + "_" + appid);
        requestGetPayParamsBody.setSign(md5);

        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestGetPayParamsBody, TRACK_DATA, getTrackData());
        }
        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestGetPayParamsBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        if (params != null) {
            return params;
        }
        return jsonToMap(requestGetPayParamsBody);
    }

    /**
     * 游戏内事件
     *
     * @return
     */
    public HashMap<String, String> inGame() {
        // pver carries the host app's version code as text, next to the SDK version in sversion.
        NEW_DEVICEID = verdictDevice();
        RequestInGameBody requestInGameBody = new RequestInGameBody();
        requestInGameBody.setAppid(AppUtil.getAppid(Utils.getContext()));
        requestInGameBody.setDeviceId(NEW_DEVICEID);
        requestInGameBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestInGameBody.setSversion(DeviceConfig.getSdkVersion());
        requestInGameBody.setPver(AppUtil.getVersionCode(Utils.getContext()) + "");

        HashMap<String, String> params = null;
        if (AppUtil.getIsDoOpenDataRecord(Utils.getContext()) == 1) {
            params = jsonToMap(requestInGameBody, TRACK_DATA, getTrackData());
        }

        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            params = jsonToMap(requestInGameBody, SOLARENGINE_DATA, getSolarEnginerData());
        }

        if (YiTianUtils.isUpload()) {
            if (params != null) {
                params.put(YITIAN_DATA, YiTianUtils.ytData());
            } else {
                params = jsonToMap(requestInGameBody, YITIAN_DATA, getYiTianData());
            }
            return params;
        }
        if (params != null) {
            return params;
        }

        return jsonToMap(requestInGameBody);
    }

    /**
     * 实名认证查询
     *
     * @param userId
     * @return
     */
    public HashMap<String, String> isRealName(String userId) {
        // Uses the user id passed in rather than HandV3AppConfig.sUserId, and sends no token or
        // device id.
        RequestIsJustRealNameBody requestIsJustRealNameBody = new RequestIsJustRealNameBody();
        requestIsJustRealNameBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestIsJustRealNameBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestIsJustRealNameBody.setSysVersion(DeviceConfig.getSdkVersion());
        requestIsJustRealNameBody.setUserId(userId);

        return jsonToMap(requestIsJustRealNameBody);
    }

    /**
     * 查询绑定手机号
     */
    public HashMap<String, String> queryBindStatus() {
        // Identifies the user only by the current token; no user id or device id is included.
        RequestBindStatusBody requestBindStatusBody = new RequestBindStatusBody();
        requestBindStatusBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestBindStatusBody.setSversion(DeviceConfig.getSdkVersion());
        requestBindStatusBody.setToken(HandV3AppConfig.sToken);
        requestBindStatusBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        return jsonToMap(requestBindStatusBody);
    }

    /**
     * 设置密码
     *
     * @param mobile
     * @param pwd
     * @param code
     */
    public HashMap<String, String> setPasswrod(String mobile, String pwd, String code) {
        // Sends mobile, new password and verification code with no token, so it does not need a
        // logged-in session.
        RequestForgetPasswrodBody requestForgetPasswrodBody = new RequestForgetPasswrodBody();
        requestForgetPasswrodBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestForgetPasswrodBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestForgetPasswrodBody.setSversion(DeviceConfig.getSdkVersion());
        requestForgetPasswrodBody.setMobile(mobile);
        requestForgetPasswrodBody.setNewPassword(pwd);
        requestForgetPasswrodBody.setCode(code);

        return jsonToMap(requestForgetPasswrodBody);
    }

    /**
     * 游戏内设置登录密码
     *
     * @param password
     */
    public HashMap<String, String> setLoginPasswrod(String password) {
        // Needs both HandV3AppConfig.sToken and sUserId to be set, since both are copied into the
        // bean.
        NEW_DEVICEID = verdictDevice();
        RequestLoginPasswordBody requestLoginPasswordBody = new RequestLoginPasswordBody();
        requestLoginPasswordBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestLoginPasswordBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestLoginPasswordBody.setSversion(DeviceConfig.getSdkVersion());
        requestLoginPasswordBody.setDeviceId(NEW_DEVICEID);
        requestLoginPasswordBody.setToken(HandV3AppConfig.sToken);
        requestLoginPasswordBody.setUserId(HandV3AppConfig.sUserId);
        requestLoginPasswordBody.setPassword(password);

        return jsonToMap(requestLoginPasswordBody);
    }

    /**
     * 游戏内检查是否有新版本
     */
    public HashMap<String, String> userapkversionMap() {
        // apkVersion is the host app's version code as text, sent alongside the SDK version so the
        // server can compare them.
        NEW_DEVICEID = verdictDevice();
        RequestUpApkVsersionBody requestUpApkVsersionBody = new RequestUpApkVsersionBody();
        requestUpApkVsersionBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestUpApkVsersionBody.setApkVersion(AppUtil.getVersionCode(Utils.getContext()) + "");
        requestUpApkVsersionBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestUpApkVsersionBody.setDeviceId(NEW_DEVICEID);
        requestUpApkVsersionBody.setUserId(HandV3AppConfig.sUserId);
        requestUpApkVsersionBody.setSdkVersion(DeviceConfig.getSdkVersion());
        return jsonToMap(requestUpApkVsersionBody);
    }

    /**
     * 检查订单
     *
     * @param orderId
     */
    public RequestBody checkOrderForm(String orderId) {
        // Unlike the map builders, this returns a ready JSON body with a UTF-8 JSON media type.
        // source is always the fixed text "app", and the order id is the only caller-provided
        // field.
        RequestCheckOrderBody requestCheckOrderBody = new RequestCheckOrderBody();
        requestCheckOrderBody.setChangeOrderId(orderId);
        requestCheckOrderBody.setSource("app");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //修改符特殊符号等不被转义
        String jsonObject = gson.toJson(requestCheckOrderBody);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
    }

    /**
     * 支付日志
     */
    public HashMap<String, String> payLogMap() {
        // Both state fields are fixed at "1". The pay way and user id come from HandV3AppConfig as
        // they stand at call time.
        RequestLogPayBody requestLogPayBody = new RequestLogPayBody();
        requestLogPayBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestLogPayBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestLogPayBody.setUserId(HandV3AppConfig.sUserId);
        requestLogPayBody.setPayWay(HandV3AppConfig.payWay);
        requestLogPayBody.setPayState("1");
        requestLogPayBody.setPrePayState("1");
        return jsonToMap(requestLogPayBody);
    }

    /**
     * 游戏动作 反馈给研发
     *
     * @param tag
     * @param msg
     */
    public HashMap<String, String> gameLogNew(String tag, String msg) {
        // tag and msg go into the bean unchanged next to app, channel and device ids. No SDK
        // version is sent.
        NEW_DEVICEID = verdictDevice();
        RequestGameLognewBody requestGameLognewBody = new RequestGameLognewBody();

        requestGameLognewBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestGameLognewBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));

        requestGameLognewBody.setDeviceId(NEW_DEVICEID);
        requestGameLognewBody.setTag(tag);
        requestGameLognewBody.setContent(msg);

        return jsonToMap(requestGameLognewBody);
    }

    /**
     * 启动登录
     */
    public RequestBody launchLoginBody() {
        // Same fields as LoginFailBody minus msg, but returned as a JSON body rather than a map.
        NEW_DEVICEID = verdictDevice();
        RequestLaunchloginBody requestLaunchloginBody = new RequestLaunchloginBody();
        requestLaunchloginBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestLaunchloginBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestLaunchloginBody.setDeviceId(NEW_DEVICEID);
        requestLaunchloginBody.setSversion(DeviceConfig.getSdkVersion());

        Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //修改符特殊符号等不被转义
        String jsonObject = gson.toJson(requestLaunchloginBody);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
    }

    /**
     * 游戏登录失败
     */
    public HashMap<String, String> LoginFailBody(String msg) {
        // Returned as a map and sent without any tracking payload, whatever the switches say.
        NEW_DEVICEID = verdictDevice();
        RequestLoginfailBody requestLoginfailBody = new RequestLoginfailBody();
        requestLoginfailBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestLoginfailBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestLoginfailBody.setDeviceId(NEW_DEVICEID);
        requestLoginfailBody.setSversion(DeviceConfig.getSdkVersion());
        requestLoginfailBody.setMsg(msg);
        return jsonToMap(requestLoginfailBody);
    }

    /**
     * 公告查询游戏内公告
     */
    public HashMap<String, String> queryNotice() {
        // Same three fields as newQueryNotice. This variant returns a string map for form-style
        // requests.
        RequestNoticeStatusBody requestNoticeStatusBody = new RequestNoticeStatusBody();
        requestNoticeStatusBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestNoticeStatusBody.setSversion(DeviceConfig.getSdkVersion());
        requestNoticeStatusBody.setUserId(HandV3AppConfig.sUserId);
        return jsonToMap(requestNoticeStatusBody);
    }

    /**
     * 公告查询游戏内公告
     */
    public RequestBody newQueryNotice() {
        // JSON-body twin of queryNotice, built with HTML escaping turned off like the other
        // RequestBody builders.
        RequestNoticeStatusBody requestNoticeStatusBody = new RequestNoticeStatusBody();
        requestNoticeStatusBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestNoticeStatusBody.setSversion(DeviceConfig.getSdkVersion());
        requestNoticeStatusBody.setUserId(HandV3AppConfig.sUserId);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //修改符特殊符号等不被转义
        String jsonObject = gson.toJson(requestNoticeStatusBody);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
    }

    /**
     * SolarEngine 预置事件
     */
    public RequestBody preSetEvents(String eventName) {
        // The SE payload is serialized to text first and stored in a string field, then the whole
        // bean is serialized. solarEngineData therefore arrives as an escaped JSON string nested
        // inside the outer JSON, not as an object.
        RequestSolarEnginerBody requestSolarEnginerBody = new RequestSolarEnginerBody();
        requestSolarEnginerBody.setAppId(AppUtil.getAppid(Utils.getContext()));
        requestSolarEnginerBody.setChannelId(AppUtil.getChannelId(Utils.getContext()));
        requestSolarEnginerBody.setEventName(eventName);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //修改符特殊符号等不被转义
        requestSolarEnginerBody.setSolarEngineData(gson.toJson(getSolarEnginerData()));
        String jsonObject = gson.toJson(requestSolarEnginerBody);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
    }

    /**
     * 获取SolarEngine 需要的数据
     */
    public SolarEnginerData getSolarEnginerData() {
        // Both ids are new on every call. The session id is the MD5 of the current millisecond
        // count, so two calls in the same millisecond share it, while the UUID is random each
        // time.
        String sessionId = MD5.toMD5(String.valueOf(System.currentTimeMillis()));
        String uuid = UUID.randomUUID().toString();

        String deviceId = DeviceConfig.getUnionDeviceId();
        String oaid = deviceId;
        // Only this one zero-filled UUID form triggers the Android ID fallback here. verdictDevice
        // checks a longer list of forms.
        if (deviceId.equals("00000000-0000-0000-0000-000000000000")
        ) {           //处理androidId
            oaid = DeviceConfig.getAndroidId(Utils.getContext());
        }
        // The imei field gets the same checked id used for deviceId elsewhere, not a hardware IMEI
        // read here.
        String imei = verdictDevice();

        SolarEnginerData solarEnginerData = new SolarEnginerData();
        solarEnginerData.set_appkey(AppUtil.getSEAppKey());
        solarEnginerData.set_session_id(sessionId);
        solarEnginerData.set_uuid(uuid);
        solarEnginerData.set_imei(imei);
        solarEnginerData.set_oaid(oaid);
        solarEnginerData.set_android_id(DeviceConfig.getAndroidId(Utils.getContext()));
        solarEnginerData.set_ua(DeviceConfig.getModel());
        solarEnginerData.set_manufacturer(DeviceUtils.getBrand());
        // Platform, device type and carrier are fixed literals, not read from the device.
        solarEnginerData.set_platform("1");
        solarEnginerData.set_os_version(DeviceUtils.getSDKVersion() + "");
        solarEnginerData.set_device_type("1");
        solarEnginerData.set_network_type(DeviceUtils.getNetworkType(Utils.getContext()));
        solarEnginerData.set_carrier("cmcc");
        solarEnginerData.set_package_name(Utils.getContext().getPackageName());
        return solarEnginerData;
    }

    /**
     * 获取三方的追踪数据
     */
    private TrackData getTrackData() {
        // Called freshly for each request, so the ids reflect the current device config at call
        // time.
        String imei = verdictDevice();
        TrackData trackData = new TrackData();
        trackData.setTrack_appid(AppUtil.getDataRecordTrackingAppid(Utils.getContext()));
        trackData.setTrack_idfa(Utils.getString(Utils.getIdentifier("hand_v3_key_request_params_key_unknown", "string")));
        trackData.setTrack_imei(imei);
        trackData.setTrack_androidid(DeviceConfig.getAndroidId(Utils.getContext()));
        // Network is always the literal "unknown", while the operator is read from DeviceUtils.
        trackData.setTrack_network("unknown");
        trackData.setTrack_op(DeviceUtils.getSubscriptionOperatorType());
        trackData.setTrack_ryos(Utils.getString(Utils.getIdentifier("hand_v3_key_request_params_key_android", "string")));
        return trackData;
    }

    /**
     * 获取易天的追踪数据
     */
    private YiTianData getYiTianData() {
        // When a TA app id is cached, this fetches the shared ThinkingAnalyticsSDK instance and
        // writes its distinct id into the global HandV3AppConfig.DistinctId, which other code can
        // also read. When no app id is cached, the field keeps whatever it held before.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(Utils.getContext(), CacheHandler.getInstance().getTAAppid(), CacheHandler.getInstance().getThinkingAnalytiupload()));
            HandV3AppConfig.DistinctId = ta.getDistinctId();
        }
        String deviceId = DeviceConfig.getUnionDeviceId();
        String oaid = deviceId;
        if (deviceId.equals("00000000-0000-0000-0000-000000000000")
        ) {           //处理androidId
            oaid = DeviceConfig.getAndroidId(Utils.getContext());
        }
        String imei = verdictDevice();
        // The mac field is always this fixed literal; no hardware address is read.
        String mac = "0:0:0:0";
        YiTianData yitianData = new YiTianData();
        yitianData.setAppKey(AppUtil.getYtAppKey());
        yitianData.setOsType(1);
        yitianData.setImei(imei);
        yitianData.setOaid(oaid);
        yitianData.setAndroidId(DeviceConfig.getAndroidId(Utils.getContext()));
        yitianData.setSsDistinctId(HandV3AppConfig.DistinctId);
        yitianData.setMac(mac);
        return yitianData;
    }

    /**
     * json to map
     */
    private HashMap<String, String> jsonToMap(BaseRequest requestBean) {
        // Gson skips null fields by default, so unset bean fields are missing from the map rather
        // than present as null. Number and boolean fields are read back as text, e.g. loginType 2
        // becomes "2" and true becomes "true". A field that serializes to a JSON object or array
        // cannot be read as a String and makes the parse throw.
        Gson gson = new Gson();
        String jsonObject = gson.toJson(requestBean);
        return gson.fromJson(jsonObject, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * json to map
     */
    private <T> HashMap<String, String> jsonToMap(BaseRequest requestBean, String key, T data) {
        // Builds the same flat map as the single-argument form, then stores data as one JSON text
        // value under key, e.g. track_data maps to the whole TrackData object as a string. A bean
        // field with the same name as key would be overwritten.
        Gson gson = new Gson();
        String jsonObject = gson.toJson(requestBean);
        HashMap<String, String> map = gson.fromJson(jsonObject, new TypeToken<HashMap<String, String>>() {
        }.getType());
        map.put(key, gson.toJson(data));
        return map;
    }

    /**
     * 获取设备id
     *
     * @return
     */
    public static String verdictDevice() {
        // Reads the stored device id and swaps in the Android ID only when it exactly equals one
        // of the listed zero-filled forms. Any other value is returned as read, e.g. "00000000"
        // becomes the Android ID while a normal id passes through unchanged.
        String deviceID = AppUtil.getNewDeviceId(Utils.getContext());
        switch (deviceID) {
            case "000000000000000":
            case "00000000":
            case "00000000000000000000000000000000":
            case "000000000000":
            case "0000000000000000":
            case "00000000-0000-0000-0000-000000000000":
            case "00000000000000":
                deviceID = DeviceConfig.getAndroidId(Utils.getContext());
                break;
        }
        return deviceID;
    }

    /**
     * Applies the same zero-form list as verdictDevice to a caller-supplied oaid, returning the
     * Android ID on an exact match and the input otherwise. Being static, it needs no instance.
     */
    public static String verdicOAID(String oaid) {
        switch (oaid) {
            case "000000000000000":
            case "00000000":
            case "00000000000000000000000000000000":
            case "000000000000":
            case "0000000000000000":
            case "00000000-0000-0000-0000-000000000000":
            case "00000000000000":
                oaid = DeviceConfig.getAndroidId(Utils.getContext());
                break;
        }
        return oaid;
    }
}
