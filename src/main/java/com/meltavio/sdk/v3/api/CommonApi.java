package com.meltavio.sdk.v3.api;

import com.meltavio.sdk.v3.base.BaseLogApiResponse;
import com.meltavio.sdk.v3.bean.request.RequestAsyncActiveBody;
import com.meltavio.sdk.v3.bean.result.ResultActiveBody;
import com.meltavio.sdk.v3.bean.result.ResultBindStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultInGameBody;
import com.meltavio.sdk.v3.bean.result.ResultIsRealNameBody;
import com.meltavio.sdk.v3.bean.result.ResultMiniAccountBody;
import com.meltavio.sdk.v3.bean.result.ResultNewPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultNoticeAppIdParamsBody;
import com.meltavio.sdk.v3.bean.result.ResultNoticeParamsBody;
import com.meltavio.sdk.v3.bean.result.ResultOrderStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultRemaStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultRemainPlayTimeBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.HashMap;

/**
 * SDK 服务端接口。路径相对于 NetworkInfo 的 baseUrl（以 '/' 结尾）；
 * HashMap 参数以表单提交，RequestBody 参数为 json。
 */
public interface CommonApi {

    // 激活: RequestMapUtils.getInitParams
    @FormUrlEncoded
    @POST("api/sdk/active")
    Observable<BaseResponse<ResultActiveBody>> active(@FieldMap HashMap<String, String> params);

    // 异步激活(带 oaid): RequestMapUtils.getAsyncInitParams
    @FormUrlEncoded
    @POST("api/sdk/asyncActive")
    Observable<BaseResponse<RequestAsyncActiveBody>> asyncActive(@FieldMap HashMap<String, String> params);

    // 游戏内配置(悬浮球、客服、开关、版本、热更新): RequestMapUtils.inGame
    @FormUrlEncoded
    @POST("api/sdk/ingame")
    Observable<BaseResponse<ResultInGameBody>> inGame(@FieldMap HashMap<String, String> params);

    // token 登录: RequestMapUtils.tokenLoginParams
    @FormUrlEncoded
    @POST("api/user/tokenLogin")
    Observable<BaseResponse<ResultTokenLoginBody>> tokenLogin(@FieldMap HashMap<String, String> params);

    // 手机号 + 验证码/密码 登录: RequestMapUtils.phoneLoginParams
    @FormUrlEncoded
    @POST("api/user/phoneLogin")
    Observable<BaseResponse<ResultNewPhoneLoginBody>> phoneLogin(@FieldMap HashMap<String, String> params);

    // 一键登录: RequestMapUtils.phoneAuthLoginParams
    @FormUrlEncoded
    @POST("api/user/phoneAuthLogin")
    Observable<BaseResponse<ResultNewPhoneLoginBody>> phoneAuthLogin(@FieldMap HashMap<String, String> params);

    // 微信登录: RequestMapUtils.wxLoginParams
    @FormUrlEncoded
    @POST("api/user/wxLogin")
    Observable<BaseResponse<ResultWxLoginBody>> wxLogin(@FieldMap HashMap<String, String> params);

    // 小号(用户ID)登录: RequestMapUtils.userIdLogin
    @FormUrlEncoded
    @POST("api/user/userIdLogin")
    Observable<BaseResponse<ResultMiniAccountBody>> userIdLogin(@FieldMap HashMap<String, String> params);

    // 获取验证码: RequestMapUtils.getVificationParams
    @FormUrlEncoded
    @POST("api/user/sendCode")
    Observable<BaseResponse<String>> getVerificationCode(@FieldMap HashMap<String, String> params);

    // 游戏内设置登录密码: RequestMapUtils.setLoginPasswrod
    @FormUrlEncoded
    @POST("api/user/setLoginPassword")
    Observable<BaseResponse<String>> setLoginPassword(@FieldMap HashMap<String, String> params);

    // 忘记密码(验证码重设密码): RequestMapUtils.setPasswrod
    @FormUrlEncoded
    @POST("api/user/resetPassword")
    Observable<BaseResponse<String>> setPassword(@FieldMap HashMap<String, String> params);

    // 游戏内绑定手机号: RequestMapUtils.getBindPhone
    @FormUrlEncoded
    @POST("api/user/bindPhone")
    Observable<BaseResponse<String>> bindPhone(@FieldMap HashMap<String, String> params);

    // 查询手机号绑定状态: RequestMapUtils.queryBindStatus
    @FormUrlEncoded
    @POST("api/user/bindStatus")
    Observable<BaseResponse<ResultBindStatusBody>> queryBindStatus(@FieldMap HashMap<String, String> params);

    // 实名认证: RequestMapUtils.realName
    @FormUrlEncoded
    @POST("api/realname/submit")
    Observable<BaseResponse<ResultRemaStatusBody>> realName(@FieldMap HashMap<String, String> params);

    // 实名状态查询: RequestMapUtils.isRealName
    @FormUrlEncoded
    @POST("api/realname/query")
    Observable<BaseResponse<ResultIsRealNameBody>> isRealName(@FieldMap HashMap<String, String> params);

    // 上报/查询剩余游戏时间: RequestMapUtils.remainPlayTime
    @FormUrlEncoded
    @POST("api/realname/remainPlayTime")
    Observable<BaseResponse<ResultRemainPlayTimeBody>> reportRemainPlayTime(@FieldMap HashMap<String, String> params);

    // 游戏内支付下单参数: RequestMapUtils.getPayParams
    @FormUrlEncoded
    @POST("api/pay/params")
    Observable<BaseResponse<String>> getPayParams(@FieldMap HashMap<String, String> params);

    // 订单状态查询(json): RequestMapUtils.checkOrderForm
    @POST("api/pay/orderStatus")
    Observable<BaseLogApiResponse<ResultOrderStatusBody>> queryOrderChangeStatus(@Body RequestBody body);

    // 提交角色信息: RequestMapUtils.submitRoleInfo
    @FormUrlEncoded
    @POST("api/collect/roleInfo")
    Observable<BaseResponse<String>> submitRoleInfo(@FieldMap HashMap<String, String> params);

    // 活动公告/优惠券开关: RequestMapUtils.queryNotice
    @FormUrlEncoded
    @POST("api/notice/query")
    Observable<BaseResponse<ResultNoticeParamsBody>> getNotices(@FieldMap HashMap<String, String> params);

    // 图片公告(json): RequestMapUtils.newQueryNotice
    @POST("api/notice/findByAppId")
    Observable<BaseLogApiResponse<ResultNoticeAppIdParamsBody>> findByAppId(@Body RequestBody body);

    // 上报游戏包版本: RequestMapUtils.userapkversionMap
    @FormUrlEncoded
    @POST("api/log/apkVersion")
    Observable<BaseResponse<String>> upUserApkVersion(@FieldMap HashMap<String, String> params);

    // 支付日志: RequestMapUtils.payLogMap
    @FormUrlEncoded
    @POST("api/log/pay")
    Observable<BaseResponse<String>> upLogPayOrder(@FieldMap HashMap<String, String> params);

    // 游戏流程日志: RequestMapUtils.gameLogNew
    @FormUrlEncoded
    @POST("api/log/gameLog")
    Observable<BaseResponse<String>> gameLogNew(@FieldMap HashMap<String, String> params);

    // 启动登录日志(json): RequestMapUtils.launchLoginBody
    @POST("api/log/launchLogin")
    Observable<BaseLogApiResponse<String>> launchLogin(@Body RequestBody body);

    // 登录失败日志: RequestMapUtils.LoginFailBody
    @FormUrlEncoded
    @POST("api/log/loginFail")
    Observable<BaseResponse<String>> loginFail(@FieldMap HashMap<String, String> params);

    // SolarEngine 预置事件(json): RequestMapUtils.preSetEvents
    @POST("api/log/solarEngine")
    Observable<BaseLogApiResponse<String>> solarEngine(@Body RequestBody body);

    // 下载安装包(HandV3DownloadUtils 以下载地址的主机为 baseUrl)
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
