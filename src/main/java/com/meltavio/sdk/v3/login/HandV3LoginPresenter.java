/*
 * Drives the one-click login flow. start checks three conditions and shows the ordinary login page
 * if any fails; otherwise it opens the auth page, whose token goes to phoneAuthLogin, which stores
 * the number and role list in HandV3AppConfig statics and shows the role list. The auth page's
 * WeChat button runs HandLoginPresenter.wxLogin and, on success, a logging-in dialog whose delayed
 * Handler message reports success and finishes the activity unless the user switched account
 * first. mDialog and isCancel are shared between the dialog listener and the Handler.
 */
package com.meltavio.sdk.v3.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.v3.bean.result.ResultNewPhoneLoginBody;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.auth.PhoneAuth;
import com.meltavio.sdk.v3.login.first_login.HandLoginPresenter;
import com.meltavio.sdk.v3.login.health.HealthCenter;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3CustomerServiceDialog;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;

/**
 * 一键登录：可用时打开授权页，取到的 token 换成手机号下的角色列表后交给登录页选择；
 * 不可用、失败或点"其他方式"时改为显示登录页。授权页上的微信按钮直接走微信登录。
 */
public class HandV3LoginPresenter implements HandV3Login.Presenter {

    private static final String TAG = "==============";
    /**
     * what code of the delayed login message; it is the only message this Handler acts on.
     */
    private static final int MESSAGE_CODE = 0x206;

    private final HandV3LoginActivity mActivity;
    private final HandV3Login.View mView;
    private final HandV3Login.Model mModel;
    private HandV3LoggingInDialog mDialog;
    /**
     * Set by the switch-account click so a message still queued in mHandler does nothing once the
     * user has backed out.
     */
    private boolean isCancel;

    //延时结束登录界面并回调登录成功
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The queued message is not removed on a switch; the isCancel check alone stops it
            // from reporting success.
            if (msg.what == MESSAGE_CODE && !isCancel) {
                mDialog.dismiss();
                HandLoginPresenter.reportLoginSuccess();
                mActivity.finish();
            }
        }
    };

    public HandV3LoginPresenter(HandV3LoginActivity activity, HandV3Login.Model model) {
        this.mActivity = activity;
        // The activity serves both as the View and as the context for dialogs and PhoneAuth.
        this.mView = activity;
        this.mModel = model;
        // Registering here means the activity already holds the presenter when start runs.
        activity.setPresenter(this);
    }

    @Override
    public void start() {
        // Any one failing condition skips the auth page; the page is then shown with showWxTourist
        // true, i.e. not as coming from one-click.
        if (HandV3AppConfig.sGetPhoneInfoSatus != 10 || HandV3AppConfig.sOneClickLoginSwitch == 0
                || TextUtils.isEmpty(AppUtil.getPhoneAuthAppId())) {
            mView.showLoginFragment(HandV3AppConfig.GAME_LOGIN_TYPE_PHONE, true);
            return;
        }
        PhoneAuth.getInstance().openLoginAuth(mActivity, mAuthClickListener, new ICallBack<String>() {
            @Override
            public void onSuccess(int type, String token) {
                phoneAuthLogin(token);
            }

            @Override
            public void onFail(int type, String failMsg) {
                Log.e(TAG, "一键登录失败: " + type + "," + failMsg);
                // Order on failure: close the auth page, show a toast, then open the ordinary
                // login page with showWxTourist true, as if one-click had never opened.
                PhoneAuth.getInstance().finishAuthActivity();
                ToastUtils.showToast(Utils.getContext(), "一键登录失败，请使用其他方式登录");
                mView.showLoginFragment(HandV3AppConfig.GAME_LOGIN_TYPE_PHONE, true);
            }
        });
    }

    /**
     * 授权页上自定义控件的点击
     */
    private final View.OnClickListener mAuthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == Utils.getIdentifier("phone_auth_other_login_tv_id", "id")) {
                PhoneAuth.getInstance().finishAuthActivity();
                mView.showLoginFragment(HandV3AppConfig.GAME_LOGIN_TYPE_PHONE, false);
            } else if (v.getId() == Utils.getIdentifier("phone_auth_wechat_btn_id", "id")) {
                // The auth page stays open until WeChat login succeeds; on failure only the game
                // callback is told and the page remains.
                HandLoginPresenter.wxLogin(mActivity, mModel, new ICallBack<String>() {
                    @Override
                    public void onSuccess(int type, String userName) {
                        PhoneAuth.getInstance().finishAuthActivity();
                        showDialog(userName);
                    }

                    @Override
                    public void onFail(int type, String failMsg) {
                        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, failMsg);
                    }
                });
            } else if (v.getId() == Utils.getIdentifier("phone_auth_customer_service_tv_id", "id")) {
                // The dialog shows the QQ and phone contact text held in HandV3AppConfig statics.
                new HandV3CustomerServiceDialog(mActivity, HandV3AppConfig.sQQContent, HandV3AppConfig.sPhoneContent).show();
            }
        }
    };

    /**
     * 用一键登录 token 换取手机号和它的角色列表，交给登录页的角色列表
     */
    private void phoneAuthLogin(String token) {
        mModel.phoneAuthLogin(RequestMapUtils.getInstance().phoneAuthLoginParams(token),
                new BaseObserver<BaseResponse<ResultNewPhoneLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultNewPhoneLoginBody> response) {
                        PhoneAuth.getInstance().finishAuthActivity();
                        // Number, app id, login type and role list go into static HandV3AppConfig
                        // fields, where the login fragment reads them.
                        HandV3AppConfig.sMobile = response.data.getMobile();
                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT = HandV3AppConfig.GAME_LOGIN_TYPE_PHONE;
                        HandV3AppConfig.sSelectTrumpet = response.data.getUserRoles();
                        // GAME_SHOW_MINIUSER opens the fragment straight on the role list from
                        // sSelectTrumpet; false marks it as coming from one-click.
                        mView.showLoginFragment(HandV3AppConfig.GAME_SHOW_MINIUSER, false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "phoneAuthLogin onFailure: " + e.getMessage());
                        PhoneAuth.getInstance().finishAuthActivity();
                        // The game hears of the failure, yet the login page still opens so the
                        // user can try another way.
                        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, e.getMessage());
                        mView.showLoginFragment(HandV3AppConfig.GAME_LOGIN_TYPE_PHONE, false);
                    }
                });
    }

    /**
     * 登录中弹框，延时后回调登录成功并关闭界面；其间点"切换"则放弃本次登录回到登录页
     */
    private void showDialog(String userName) {
        mDialog = new HandV3LoggingInDialog(mActivity);
        // Reset for every dialog so an earlier switch does not block this login.
        isCancel = false;
        mDialog.show();
        mDialog.setListener(new HandV3LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(HandV3LoggingInDialog dialog) {
                mDialog.dismiss();
                isCancel = true;
                // Switching undoes the login just saved: rows under the current sUserName are
                // deleted, the database is closed and the health timer stops before the login page
                // returns.
                AccountDbUtils.deleteAccount("user_name=?", new String[]{HandV3AppConfig.sUserName});
                AccountDbUtils.closeDb();
                HealthCenter.getInstance().timerCancel();
                mView.showLoginFragment(HandV3AppConfig.GAME_LOGIN_TYPE_PHONE, false);
            }
        });
        mDialog.setAccount(userName);

        Message message = Message.obtain();
        message.what = MESSAGE_CODE;
        // The delay comes from an integer resource and is used as milliseconds by
        // sendMessageDelayed.
        int time = Utils.getInt(Utils.getIdentifier("hand_v3_delayed_login_duration", "integer"));
        mHandler.sendMessageDelayed(message, time);
    }
}
