/* Stand-in for the ShanYan one-key login SDK: there is no SIM number unless a test's own call sets one.
   With one, the phone info is found and opening the auth page hands a token for that number
   ("shanyan:" + number) to the login listener; without one, each step fails with an error code. */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    public static final int CODE_INIT_OK = 1022;
    public static final int CODE_PHONE_INFO_OK = 1022;
    public static final int CODE_AUTH_OK = 1000;
    public static final int CODE_FAIL = 1023;
    public static final String TOKEN_PREFIX = "shanyan:";

    private static volatile OneKeyLoginManager instance;
    private static volatile String simNumber;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String appId;
    private volatile ShanYanUIConfig authThemeConfig;
    private volatile boolean checkBoxValue;
    private volatile boolean authPageOpen;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    /** Test only: the number of the SIM in this device; null means none. */
    public static void setSimNumber(String number) {
        simNumber = number;
    }

    public void init(Context ctx, String id, final InitListener listener) {
        appId = id;
        // Only an empty id fails, with no network call; the real SDK checks the id with its
        // server.
        final boolean ok = !TextUtils.isEmpty(id);
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.getInitStatus(CODE_INIT_OK, result("初始化成功"));
                } else {
                    listener.getInitStatus(CODE_FAIL, result("appId为空"));
                }
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        final String number = simNumber;
        post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    listener.getPhoneInfoStatus(CODE_FAIL, result("未初始化"));
                } else if (TextUtils.isEmpty(number)) {
                    listener.getPhoneInfoStatus(CODE_FAIL, result("未检测到SIM卡号码"));
                } else {
                    listener.getPhoneInfoStatus(CODE_PHONE_INFO_OK, result("预取号成功"));
                }
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        authThemeConfig = config;
        checkBoxValue = config.privacyState;
    }

    /**
     * Opening the page stands for the user pressing its one-key button: the open listener hears
     * 1000, then the login listener gets {"token": "shanyan:<number>"} with code 1000.
     */
    public void openLoginAuth(final boolean finishAfterLogin, final OpenLoginAuthListener openListener,
                              final OneKeyLoginListener loginListener) {
        final String number = simNumber;
        post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || TextUtils.isEmpty(number)) {
                    openListener.getOpenLoginAuthStatus(CODE_FAIL, result("未检测到SIM卡号码"));
                    return;
                }
                authPageOpen = true;
                openListener.getOpenLoginAuthStatus(CODE_AUTH_OK, result("授权页拉起成功"));
                JSONObject token = new JSONObject();
                try {
                    token.put("token", TOKEN_PREFIX + number);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (finishAfterLogin) {
                    authPageOpen = false;
                }
                loginListener.getOneKeyLoginStatus(CODE_AUTH_OK, token.toString());
            }
        });
    }

    public void setCheckBoxValue(boolean checked) {
        checkBoxValue = checked;
    }

    public void finishAuthActivity() {
        authPageOpen = false;
    }

    public ShanYanUIConfig getAuthThemeConfig() {
        return authThemeConfig;
    }

    public boolean isCheckBoxChecked() {
        return checkBoxValue;
    }

    public boolean isAuthPageOpen() {
        return authPageOpen;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static String result(String desc) {
        JSONObject json = new JSONObject();
        try {
            json.put("innerDesc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
