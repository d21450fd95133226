/*
 * Fire-and-forget reporting: each static method builds its request map from RequestMapUtils, calls
 * the matching CommonApi endpoint and hands it to applySchedulers with an observer from
 * logObserver. Nothing is returned to the caller; success logs the response message and failure
 * logs the error, both prefixed with the call name.
 */
package com.meltavio.sdk.v3.upvsersion;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

/**
 * 日志类上报：包版本、支付日志、游戏流程日志。应答只记录日志。
 */
public class UserApkVersion {
    private static final String TAG = "UserApkVersion";

    /**
     * 上报当前游戏包版本
     */
    public static void upUserApkVersion() {
        CommonNetworkApi.getService(CommonApi.class)
                .upUserApkVersion(RequestMapUtils.getInstance().userapkversionMap())
                .compose(CommonNetworkApi.getInstance().applySchedulers(logObserver("upUserApkVersion")));
    }

    /**
     * 支付成功后上报支付日志
     */
    public static void upLogPayOrder() {
        CommonNetworkApi.getService(CommonApi.class)
                .upLogPayOrder(RequestMapUtils.getInstance().payLogMap())
                .compose(CommonNetworkApi.getInstance().applySchedulers(logObserver("upLogPayOrder")));
    }

    /**
     * 游戏流程日志
     */
    public static void gameLogNew(String tag, String msg) {
        CommonNetworkApi.getService(CommonApi.class)
                .gameLogNew(RequestMapUtils.getInstance().gameLogNew(tag, msg))
                .compose(CommonNetworkApi.getInstance().applySchedulers(logObserver("gameLogNew " + tag)));
    }

    /**
     * A new observer is made per call; it only logs, and neither callback passes anything back to
     * the caller.
     */
    private static BaseObserver<BaseResponse<String>> logObserver(final String name) {
        return new BaseObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                MultiLogUtil.i(TAG, name + " onSuccess: " + response.msg);
            }

            @Override
            public void onFailure(Throwable e) {
                MultiLogUtil.i(TAG, name + " onFailure: " + e.getMessage());
            }
        };
    }
}
