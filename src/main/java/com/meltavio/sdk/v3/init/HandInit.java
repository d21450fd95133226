/*
 * Sends the SDK's start-up requests and event reports to the server through CommonApi. init()
 * posts the activation request and answers the caller's callback. For either outcome it also
 * writes a step log and records an analytics event. asyncInit() posts a second activation keyed by
 * an OAID and only logs the outcome. solarEnginer() reports a named event, sending the install
 * event only until one such report has succeeded, which it tracks in shared preferences.
 */
package com.meltavio.sdk.v3.init;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.base.BaseLogApiResponse;
import com.meltavio.sdk.v3.bean.request.RequestAsyncActiveBody;
import com.meltavio.sdk.v3.bean.result.ResultActiveBody;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;

import java.util.HashMap;

public class HandInit {
    private final static String TAG="======";

    public static void init(final SdkResultCallBack sdkResultCallBack) {
        HashMap<String, String> params = RequestMapUtils.getInstance().getInitParams();
        MultiLogUtil.e(TAG, "init: " + params.toString());

        CommonApi commonApi = CommonNetworkApi.getService(CommonApi.class);
        // The caller learns the result only through sdkResultCallBack inside this observer. Both
        // outcomes answer the caller first, then write the step1 log line and the sdk_active
        // analytics event with success or fail.
        commonApi.active(params)
                .compose(CommonNetworkApi.getInstance().<ResultActiveBody>applySchedulers(new BaseObserver<BaseResponse<ResultActiveBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultActiveBody> result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("gameInit", "初始化完成");
                        // The bundle carries a single gameInit entry.
                        sdkResultCallBack.onSuccess(bundle);

                        Log.e(TAG, "init onSuccess ");
                        UserApkVersion.gameLogNew("step1","激活成功");
                        ThinkingAnalyticsUtils.getInstance().sdk_active("success");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Reports code 1 with the throwable's message, which may be null.
                        sdkResultCallBack.onFailture(1,e.getMessage());

                        Log.e(TAG, "init onFailure "+e.getMessage());
                        UserApkVersion.gameLogNew("step1","激活失败:"+e.getMessage());
                        ThinkingAnalyticsUtils.getInstance().sdk_active("fail");
                    }
                }));
    }

    public static void asyncInit(String oaid) {
        // When the given string equals this fixed value, the Android ID is sent in its place.
        if(oaid.equals("00000000-0000-0000-0000-000000000000")){
            oaid = DeviceConfig.getAndroidId(Utils.getContext());
        }
        // Unlike init, no caller is told the result; both outcomes below are only logged.
        HashMap<String, String> params = RequestMapUtils.getInstance().getAsyncInitParams(oaid);
        MultiLogUtil.e(TAG, "asyncInit: " + params.toString());

        CommonApi commonApi = CommonNetworkApi.getService(CommonApi.class);
        commonApi.asyncActive(params)
                .compose(CommonNetworkApi.getInstance().<RequestAsyncActiveBody>applySchedulers(new BaseObserver<BaseResponse<RequestAsyncActiveBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<RequestAsyncActiveBody> result) {
                        Log.e(TAG, "asyncInit onSuccess ");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "asyncInit onFailure "+e.getMessage());
                    }
                }));
    }

    public static void solarEnginer(String eventName) {
        MultiLogUtil.e(TAG, "eventName: " + eventName);
        // The install event is sent only while the stored id is empty. sendSolarEngineEvent stores
        // a value after a successful report, so later calls skip it; a failed report stores
        // nothing, so the next call tries again. Any other event name is sent every time.
        if (eventName.equals("_appInstall")) {
            if(TextUtils.isEmpty(SharedPrefUtils.getsolarEnginerId(Utils.getContext()))){
                sendSolarEngineEvent(eventName);
            }
        }else {
            sendSolarEngineEvent(eventName);
        }
    }

    private static void sendSolarEngineEvent(String eventName) {
        CommonApi commonApi = CommonNetworkApi.getService(CommonApi.class);
        // preSetEvents turns the event name into the request parameters, and the observer reads
        // the reply as a BaseLogApiResponse of String.
        commonApi.solarEngine(RequestMapUtils.getInstance().preSetEvents(eventName))
                .compose(CommonNetworkApi.getInstance().<String>applySchedulers(new BaseObserver<BaseLogApiResponse<String>>() {
                    @Override
                    public void onSuccess(final BaseLogApiResponse<String> result) {
                        MultiLogUtil.e(TAG, "solarEnginer onSuccess: "+result.errCode);
                        // only the install event marks the install as reported
                        if (eventName.equals("_appInstall")) {
                            // Stores the event name itself. The check in solarEnginer only needs
                            // the stored value to be non-empty.
                            SharedPrefUtils.setsolarEnginerId(Utils.getContext(),eventName);
                        }
                    }

                    @Override
                    public void onFailure( Throwable e) {
                        MultiLogUtil.e(TAG, "solarEnginer: "+e.getMessage());
                    }
                }));
    }
}
