package com.meltavio.mutisdk.library.api.comm;

import com.meltavio.sdk.v3.library.network.beans.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.HashMap;

/**
 * 渠道登录接口。
 */
public interface ChannelCommonApi {

    // 渠道账号校验(appid, channelid, deviceid, new_deviceId, name, openid)，换取 SDK 的 token 与 userid
    @FormUrlEncoded
    @POST("api/channel/checkUser")
    Observable<BaseResponse<ResultMiLoginBody>> checkUser(@FieldMap HashMap<String, String> params);
}
