/*
 * Adds the phone-auth login request to HandLoginModel; unlike HandV3SdkModel it passes params to
 * the service as given, because the presenter already builds them with phoneAuthLoginParams.
 */
package com.meltavio.sdk.v3.login;

import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.result.ResultNewPhoneLoginBody;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.first_login.HandLoginModel;

import java.util.HashMap;

/**
 * 登录 Activity 的数据层：账号库与微信登录沿用 HandLoginModel，另加一键登录请求
 */
public class HandV3LoginModel extends HandLoginModel implements HandV3Login.Model {

    @Override
    public void phoneAuthLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultNewPhoneLoginBody>> observer) {
        // compose subscribes the observer at once, so the request starts here and the returned
        // Observable is discarded.
        CommonNetworkApi.getService(CommonApi.class)
                .phoneAuthLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }
}
