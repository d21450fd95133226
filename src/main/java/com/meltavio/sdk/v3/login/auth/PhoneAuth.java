/*
 * Wraps the Shanyan one-key login manager in a lazily created singleton. init marks the phone-info
 * flag unavailable, starts the asynchronous SDK init, and on a successful init chains straight
 * into getPhoneInfo, which sets the flag from the prefetch result. openLoginAuth applies the page
 * theme, opens the authorization page and reports through two listeners. The first reports
 * failures to open the page; the second yields the login result, from which a token is parsed out
 * of JSON. finishAuthActivity is how the caller closes the page afterwards.
 */
package com.meltavio.sdk.v3.login.auth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.result.ICallBack;

import org.json.JSONObject;

/**
 * 一键登录(闪验)：初始化并预取号，结果记在 HandV3AppConfig.sGetPhoneInfoSatus(10 可用，20 不可用)；
 * 打开授权页取一键登录 token。
 */
public class PhoneAuth {
    private static final String TAG = "====PhoneAuth";
    private static final int CODE_INIT_SUCCESS = 1022;
    private static final int CODE_PHONE_INFO_SUCCESS = 1022;
    private static final int CODE_AUTH_SUCCESS = 1000;

    /**
     * volatile so that, with the double-checked locking in getInstance, other threads never see a
     * partly constructed instance.
     */
    private static volatile PhoneAuth mInstance;

    private PhoneAuth() {
    }

    /**
     * Checks once without the lock for speed and again inside it, so two racing threads still
     * create only one instance.
     */
    public static PhoneAuth getInstance() {
        if (mInstance == null) {
            synchronized (PhoneAuth.class) {
                if (mInstance == null) {
                    mInstance = new PhoneAuth();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context, String appId) {
        // Reset to 20 before the asynchronous init, so the flag reads unavailable while init is
        // pending, if init fails, or if the prefetch never succeeds.
        HandV3AppConfig.sGetPhoneInfoSatus = 20;
        // The application context is passed so the SDK does not keep a reference to a short-lived
        // Activity.
        OneKeyLoginManager.getInstance().init(context.getApplicationContext(), appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e(TAG, "getInitStatus: " + code + "," + result);
                if (code == CODE_INIT_SUCCESS) {
                    // The prefetch runs only after a successful init; any other init code leaves
                    // the flag at 20.
                    getPhoneInfo();
                }
            }
        });
    }

    private void getPhoneInfo() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.e(TAG, "getPhoneInfoStatus: " + code + "," + result);
                // Any code other than the success code writes 20, so an earlier 10 is overwritten
                // by a later failed prefetch.
                HandV3AppConfig.sGetPhoneInfoSatus = code == CODE_PHONE_INFO_SUCCESS ? 10 : 20;
            }
        });
    }

    /**
     * 打开授权页，listener 接收授权页上自定义控件的点击；取到 token 时 onSuccess(1000, token)，
     * 拉起失败或取号失败时 onFail(code, 结果)。授权页由调用方用 finishAuthActivity 关闭。
     */
    public void openLoginAuth(Activity activity, View.OnClickListener listener, final ICallBack<String> callBack) {
        // The theme must be set before openLoginAuth so the page is built with the caller's click
        // listener on its custom controls.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(PhoneAuthConfig.getConfig(activity, listener));
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                Log.e(TAG, "getOpenLoginAuthStatus: " + code + "," + result);
                // The success code here only means the page opened, so nothing is reported; the
                // token arrives later through the second listener.
                if (code != CODE_AUTH_SUCCESS) {
                    callBack.onFail(code, result);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                Log.e(TAG, "getOneKeyLoginStatus: " + code + "," + result);
                // token stays null when the code is not the success code, when the JSON has no
                // "token" key, or when parsing throws; each of these cases ends in onFail with the
                // raw result.
                String token = null;
                if (code == CODE_AUTH_SUCCESS) {
                    try {
                        token = new JSONObject(result).optString("token", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty token such as {"token":""} also counts as failure, so onSuccess only
                // ever receives a non-empty token.
                if (token != null && token.length() > 0) {
                    callBack.onSuccess(code, token);
                } else {
                    callBack.onFail(code, result);
                }
            }
        });
    }

    /**
     * Only delegates to the manager; openLoginAuth never closes the page itself, even after
     * success.
     */
    public void finishAuthActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }
}
