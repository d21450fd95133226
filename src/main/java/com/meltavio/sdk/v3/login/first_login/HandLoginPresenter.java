/*
 * Carries out each login path for the login page and for any other caller of the static WeChat
 * helpers. Each path builds its parameters with RequestMapUtils, calls the Model, and on success
 * fills the shared HandV3AppConfig fields. Those fields are later packed into the bundle that
 * reportLoginSuccess sends to the game. Failures go to the game through HandV3Sdk.sCallback, and
 * on some paths to the View as well. WeChat authorization is split across two calls: wxLogin
 * stores a pending callback in a static field and sends the request, and onWxResp, called by the
 * host, consumes that callback.
 */
package com.meltavio.sdk.v3.login.first_login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultMiniAccountBody;
import com.meltavio.sdk.v3.bean.result.ResultNewPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.errorhandler.ExceptionHandle;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.login.select.SelectPhone;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 登录页的登录逻辑：验证码/密码登录、已保存账号 token 登录、小号登录、微信登录、设置密码。
 * 成功后写入 HandV3AppConfig 并保存账号，由页面显示登录中弹框，延时后页面调用 callbackLoginSuccess。
 */
public class HandLoginPresenter implements HandLogin.Presenter {

    private static final String TAG = "==============";
    /**
     * 等待微信授权结果的回调(一次只有一个)，由 onWxResp 取走
     */
    private static ICallBack<String> sWxAuthCallback;

    private final HandLogin.View mView;
    private final HandLogin.Model mModel;

    /**
     * Registers itself with the view so that the page's actions can call back into this presenter.
     */
    public HandLoginPresenter(HandLogin.View view, HandLogin.Model model) {
        this.mView = view;
        this.mModel = model;
        view.setPresenter(this);
    }

    @Override
    public void getVificationCode(String phone, String codeType) {
        // Success only shows a toast; any countdown on the button is left to the page.
        mModel.getVerificationCode(RequestMapUtils.getInstance().getVificationParams(phone, codeType),
                new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        ToastUtils.showToast(Utils.getContext(), "验证码已发送");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "getVificationCode onFailure: " + e.getMessage());
                        ToastUtils.showToast(Utils.getContext(), e.getMessage());
                    }
                });
    }

    /**
     * loginType 0 为验证码，1 为密码。成功后把手机号下的角色交给页面选择或直接登录
     */
    @Override
    public void phoneLogin(final String phone, String pwdOrCode, int loginType) {
        mModel.phoneLogin(RequestMapUtils.getInstance().phoneLoginParams(phone, pwdOrCode, loginType),
                new BaseObserver<BaseResponse<ResultNewPhoneLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultNewPhoneLoginBody> response) {
                        // sMobile is saved here because userIdLogin later reads it from
                        // HandV3AppConfig, both to build its request and to store the account.
                        HandV3AppConfig.sMobile = phone;
                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT = HandV3AppConfig.GAME_LOGIN_TYPE_PHONE;
                        mView.phoneLoginSuccess(response.data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The failure is reported twice: to the page so it can show the error, and
                        // to the game as a login failure.
                        mView.phoneLoginFail(e.getMessage());
                        callbackLoginFail(e.getMessage());
                    }
                });
    }

    /**
     * 已保存账号的 token 登录。服务端返回 214/215(token 失效)时删除这个账号
     */
    @Override
    public void tokenLogin(final String token) {
        mModel.tokenLogin(RequestMapUtils.getInstance().tokenLoginParams(AppUtil.getAppid(Utils.getContext()), token),
                new BaseObserver<BaseResponse<ResultTokenLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultTokenLoginBody> response) {
                        ResultTokenLoginBody data = response.data;
                        // These fields are what reportLoginSuccess later reads; the token is the
                        // one passed in, not a value from the response.
                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.sSVersion = AppUtil.getSdkVersion(Utils.getContext());
                        HandV3AppConfig.sUserId = data.getUserId();
                        HandV3AppConfig.sToken = token;
                        HandV3AppConfig.sUserName = data.getUsername();
                        HandV3AppConfig.sHasBindMobile = String.valueOf(data.getIsBindMobile());
                        HandV3AppConfig.sThirdName = data.getNickName();
                        HandV3AppConfig.sThirdHeadUrl = data.getWxHeadUrl();
                        // The login type comes from the saved-account list entry whose reToken
                        // equals this token; if no entry matches, or its type is 0, the phone type
                        // is used instead.
                        SelectPhone saved = findSavedAccount(token);
                        HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT = saved != null && saved.getLoginType() != 0
                                ? saved.getLoginType() : HandV3AppConfig.GAME_LOGIN_TYPE_PHONE;
                        // Stored so the page can preselect the same login method next time.
                        AppUtil.setLastSelectLoginType(Utils.getContext(), HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);
                        mView.tokenLoginSuccess(data);
                        mView.showDialog(data.getUsername());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only server errors with code 214 or 215 remove the account; network and
                        // other errors keep it saved for another try.
                        if (e instanceof ExceptionHandle.ServerException) {
                            ExceptionHandle.ServerException serverException = (ExceptionHandle.ServerException) e;
                            Log.e(TAG, "token onFailure: " + serverException.code + "," + serverException.message);
                            if (serverException.code == 215 || serverException.code == 214) {
                                removeSavedAccount(token);
                            }
                        }
                        mView.tokenLoginFail();
                        callbackLoginFail(e.getMessage());
                    }
                });
    }

    /**
     * 用 HandV3AppConfig 里选定的 sAppId/sUserId/sMobile 登录小号。checkType 0 验证码、1 密码，password 为空表示无需校验
     */
    @Override
    public void userIdLogin(int loginType, int checkType, String password) {
        mModel.userIdLogin(RequestMapUtils.getInstance().userIdLogin(loginType, checkType, password),
                new BaseObserver<BaseResponse<ResultMiniAccountBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultMiniAccountBody> response) {
                        // Relies on sMobile and sAppId having been set earlier, in phoneLogin and
                        // by the caller, since the request and the stored row both use them.
                        ResultMiniAccountBody data = response.data;
                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.sSVersion = AppUtil.getSdkVersion(Utils.getContext());
                        HandV3AppConfig.sUserId = data.getUserId();
                        HandV3AppConfig.sToken = data.getToken();
                        HandV3AppConfig.sRefToken = data.getRefToken();
                        HandV3AppConfig.sUserName = data.getUsername();
                        HandV3AppConfig.sHasBindMobile = String.valueOf(data.getIsBindMobile());
                        // Cleared so that a name or avatar left from an earlier WeChat login does
                        // not reach the game's login bundle for this phone account.
                        HandV3AppConfig.sThirdName = null;
                        HandV3AppConfig.sThirdHeadUrl = null;
                        HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT = HandV3AppConfig.GAME_LOGIN_TYPE_PHONE;
                        // Stored with an empty WeChat key and empty code, and matched by account
                        // name through the "user_name" selection.
                        mModel.insertAccoutToDb(data.getUserId(), "", data.getRefToken(), HandV3AppConfig.sMobile, "",
                                HandV3AppConfig.sAppId, data.getToken(), data.getUsername(),
                                HandV3AppConfig.LOGIN_TYPE_PHONE_LOGIN, "user_name", new String[]{data.getUsername()});
                        AppUtil.setLastSelectLoginType(Utils.getContext(), HandV3AppConfig.GAME_LOGIN_TYPE_PHONE);
                        // The registration callback fires before the password step, so the game
                        // hears of a new account even if the password is never set.
                        callbackRegister(data.getHasRegistered());
                        if ("0".equals(data.getHasRegistered())) {
                            // 新注册的账号还没有密码，先设置密码再完成登录
                            mView.showPassword(HandV3AppConfig.sMobile);
                        } else {
                            mView.showDialog(data.getUsername());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only the game is told of the failure; the page gets no call and keeps
                        // its current state.
                        Log.e(TAG, "userIdLogin onFailure: " + e.getMessage());
                        callbackLoginFail(e.getMessage());
                    }
                });
    }

    @Override
    public void setLoginPassword(String password) {
        // Sets the password for the account that has just logged in; on success the dialog uses
        // the sUserName stored by that login.
        mModel.setLoginPassword(RequestMapUtils.getInstance().setLoginPasswrod(password),
                new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        ToastUtils.showToast(Utils.getContext(), "密码设置成功");
                        mView.showDialog(HandV3AppConfig.sUserName);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the page stays on the password step, so the user can try
                        // again.
                        ToastUtils.showToast(Utils.getContext(), e.getMessage());
                    }
                });
    }

    @Override
    public void selectWxLogin(HandV3LoginActivity activity) {
        // The page is updated only on success; a failure goes only to the game as a login failure.
        wxLogin(activity, mModel, new ICallBack<String>() {
            @Override
            public void onSuccess(int type, String userName) {
                mView.wxLoginSuccess();
                mView.showDialog(userName);
            }

            @Override
            public void onFail(int type, String failMsg) {
                callbackLoginFail(failMsg);
            }
        });
    }

    /**
     * 微信登录：本地有微信账号的 refToken 时直接用它登录，否则拉起微信授权，授权码经 onWxResp 回来后登录。
     * 成功时写库、填 HandV3AppConfig，并以账号名回调 onSuccess
     */
    public static void wxLogin(Activity activity, final HandLogin.Model model, final ICallBack<String> callBack) {
        // A saved refresh token goes straight to the server, with no WeChat app id check, install
        // check or authorization.
        AccountInfo wxInfo = model.getDbWxInfo();
        if (wxInfo != null && !TextUtils.isEmpty(wxInfo.getRef_token())) {
            requestWxLogin(model, "", wxInfo.getRef_token(), callBack);
            return;
        }
        // Without a configured WeChat app id, or without WeChat installed, the method returns
        // after a toast and invokes no callback.
        String wxid = AppUtil.getWxid(activity);
        if (TextUtils.isEmpty(wxid)) {
            ToastUtils.showToast(activity, "暂不支持微信登录");
            return;
        }
        if (!AppUtil.isWeixinClientAvilible(activity)) {
            ToastUtils.showToast(activity, "请先安装微信");
            return;
        }
        // true turns on WeChat's signature check for this app id.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxid, true);
        api.registerApp(wxid);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "hand_v3_login";
        // Replaces any callback still pending, so a response can only ever complete the most
        // recent request.
        sWxAuthCallback = new ICallBack<String>() {
            @Override
            public void onSuccess(int type, String code) {
                // The authorization code is sent with an empty refresh token, which is the
                // opposite of the saved-token path above.
                requestWxLogin(model, code, "", callBack);
            }

            @Override
            public void onFail(int type, String failMsg) {
                callBack.onFail(type, failMsg);
            }
        };
        api.sendReq(req);
    }

    /**
     * 宿主的 wxapi.WXEntryActivity 在 onResp 里把微信的应答交到这里
     */
    public static void onWxResp(BaseResp resp) {
        // Returns without effect if no authorization is pending, or if the response is not a
        // SendAuth response.
        ICallBack<String> callBack = sWxAuthCallback;
        if (callBack == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        // Cleared before dispatch so that a repeated response cannot trigger a second login.
        sWxAuthCallback = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // On success the type passed on is errCode, which equals ERR_OK, and the value is the
            // authorization code.
            callBack.onSuccess(resp.errCode, ((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callBack.onFail(resp.errCode, "取消微信授权");
        } else {
            callBack.onFail(resp.errCode, "微信授权失败");
        }
    }

    /**
     * wxKey joins the app id and the secret with "&&" (id "a" with secret "b" gives "a&&b"); it
     * identifies the WeChat row both when it is stored and when it is deleted.
     */
    private static void requestWxLogin(final HandLogin.Model model, final String code, String refToken, final ICallBack<String> callBack) {
        final String wxAppId = AppUtil.getWxid(Utils.getContext());
        final String wxSecret = AppUtil.getWxKey(Utils.getContext());
        final String wxKey = wxAppId + "&&" + wxSecret;
        model.wxLogin(RequestMapUtils.getInstance().wxLoginParams(wxAppId, wxSecret, code, refToken),
                new BaseObserver<BaseResponse<ResultWxLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultWxLoginBody> response) {
                        ResultWxLoginBody data = response.data;
                        // The row is stored with no mobile number and with the authorization code,
                        // which is empty when the login came from a refresh token.
                        model.insertAccoutToDb(data.getUserid(), wxKey, data.getRefToken(), "", code,
                                data.getAppid(), data.getToken(), data.getUsername(),
                                HandV3AppConfig.LOGIN_TYPE_WECHAT, "wx_app_id", new String[]{wxKey});
                        HandV3AppConfig.sUserName = data.getUsername();
                        HandV3AppConfig.sToken = data.getToken();
                        HandV3AppConfig.sRefToken = data.getRefToken();
                        HandV3AppConfig.sUserId = data.getUserid();
                        HandV3AppConfig.sSVersion = AppUtil.getSdkVersion(Utils.getContext());
                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.sThirdName = data.getNickName();
                        HandV3AppConfig.sThirdHeadUrl = data.getWxHeadUrl();
                        // Empty, so reportLoginSuccess leaves the hasBindMobile key out of the
                        // bundle.
                        HandV3AppConfig.sHasBindMobile = "";
                        HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT = HandV3AppConfig.GAME_LOGIN_TYPE_WECHAT;
                        AppUtil.setLastSelectLoginType(Utils.getContext(), HandV3AppConfig.GAME_LOGIN_TYPE_WECHAT);
                        callbackRegister(data.getHasRegistered());
                        // The type passed on is 1; selectWxLogin ignores it and uses only the
                        // account name.
                        callBack.onSuccess(1, data.getUsername());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // 凭证过期时删除本地保存的微信账号，下次重新授权
                        if (e.getMessage() != null && e.getMessage().contains("过期")) {
                            // Deletes by the same wxKey used when the row was stored, so the next
                            // wxLogin finds no refresh token and asks WeChat to authorize again.
                            AccountDbUtils.deleteAccount("wx_app_id=?", new String[]{wxKey});
                            AccountDbUtils.closeDb();
                        }
                        Log.e(TAG, "wxLogin onFailure: " + e.getMessage());
                        // The type passed on is 0; all callers pass only the message onward.
                        callBack.onFail(0, e.getMessage());
                    }
                });
    }

    /**
     * 登录成功回调给游戏(页面在登录中弹框延时结束后调用)
     */
    public void callbackLoginSuccess() {
        // Calling this is left to the page, after the dialog's delay; the presenter's login
        // callbacks never report success to the game themselves.
        reportLoginSuccess();
    }

    /**
     * 以 HandV3AppConfig 中当前账号向游戏回调登录成功
     */
    public static void reportLoginSuccess() {
        // thirdName and thirdHeadUrl go in as they are, which is null after a sub-account login.
        Bundle bundle = new Bundle();
        bundle.putString("token", HandV3AppConfig.sToken);
        bundle.putString("userid", HandV3AppConfig.sUserId);
        bundle.putString("appid", HandV3AppConfig.sAppId);
        bundle.putString("username", HandV3AppConfig.sUserName);
        bundle.putString("thirdName", HandV3AppConfig.sThirdName);
        bundle.putString("thirdHeadUrl", HandV3AppConfig.sThirdHeadUrl);
        bundle.putInt("loginWay", HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);
        if (!TextUtils.isEmpty(HandV3AppConfig.sHasBindMobile)) {
            bundle.putString("hasBindMobile", HandV3AppConfig.sHasBindMobile);
        }
        // HandV3Sdk.sCallback must have been set before any login result is reported.
        HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_LOGIN_TYPE, bundle);
    }

    /**
     * hasRegistered 为 "0" 表示本次是新注册
     */
    public static void callbackRegister(String hasRegistered) {
        // Any value other than "0", including null, sends nothing.
        if ("0".equals(hasRegistered)) {
            HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_REGISTER_TYPE, null);
        }
    }

    private void callbackLoginFail(String msg) {
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, msg);
    }

    /**
     * Returns the first saved entry whose reToken equals the token, or null when nothing is saved
     * or nothing matches.
     */
    private SelectPhone findSavedAccount(String token) {
        List<SelectPhone> saved = SharedPrefUtils.getSelectBean(Utils.getContext(), HandV3Sdk.SELECTPHONE);
        if (saved != null) {
            for (SelectPhone selectPhone : saved) {
                if (token.equals(selectPhone.getReToken())) {
                    return selectPhone;
                }
            }
        }
        return null;
    }

    /**
     * 从已保存账号列表和本地库中删掉 token 对应的账号
     */
    private void removeSavedAccount(String token) {
        List<SelectPhone> saved = SharedPrefUtils.getSelectBean(Utils.getContext(), HandV3Sdk.SELECTPHONE);
        if (saved != null) {
            // Iterating from the end lets entries be removed by index without skipping the element
            // after each removed one.
            for (int i = saved.size() - 1; i >= 0; i--) {
                if (token.equals(saved.get(i).getReToken())) {
                    saved.remove(i);
                }
            }
            // An empty list is stored as null rather than as an empty list.
            SharedPrefUtils.putSelectBean(Utils.getContext(), saved.isEmpty() ? null : saved, HandV3Sdk.SELECTPHONE);
        }
        // The database row is deleted by token whether or not the saved list held a match.
        AccountDbUtils.deleteAccount("token=?", new String[]{token});
        AccountDbUtils.closeDb();
    }
}
