/*
 * Singleton front for the game that forwards init, login, account switching, payment, exit,
 * sharing, lifecycle events and role info to a channel SDK object fetched from
 * MultiSdkInterfaceImpl. Its callbacks update shared login and token state before the result
 * reaches the game. gameInit must run first: it stores the activity and init callback, seeds
 * device ids, fetches the channel interface into sdkapi, and then starts analytics and push when
 * their keys are configured. Forwarding methods generally check sdkapi for null, and UI-facing
 * calls are posted to the activity's UI thread. Online service, login-type binding and part of
 * role submission go to HandV3Sdk instead.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.control.LoginBeforePayUtil;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.GameChannelUtil;
import com.meltavio.sdk.library.utils.LogFileUtil;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.StatusFlagUtil;
import com.meltavio.sdk.library.worker.ShareWorker;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.init.HandInit;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.suspension.SuspensionActivityWeb;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class MultiSdkHandler implements IMultiSdkHandler {
    private static final String TAG = "MultiSdkHandler";
    /**
     * Channel SDK interface, filled by gameInit or meltavioInit and replaced each time either
     * runs; while it is null the guarded calls below skip the channel SDK and never invoke the
     * game's callback.
     */
    private MultiSdkInterface sdkapi;
    /**
     * volatile is required by the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly built object.
     */
    private static volatile MultiSdkHandler instance;
    /**
     * Set only by gameInit and read by meltavioInit; the singleton keeps holding this activity
     * after gameInit returns.
     */
    private Activity activity;
    /**
     * The game's init callback from gameInit, reused when meltavioInit repeats channel init.
     */
    private SdkResultCallBack initSdkResultCallBack;

    private MultiSdkHandler() {

    }

    public static MultiSdkHandler getInstance()
    {
        if(instance == null)
        {
            synchronized (MultiSdkHandler.class)
            {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if(instance == null)
                {
                    instance = new MultiSdkHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void gameInit(Activity activity, String appid, String appkey, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-----------gameInit--------------");
        // Kept so that meltavioInit can later re-run channel init with the same activity and
        // callback.
        this.activity = activity;
        this.initSdkResultCallBack = sdkResultCallBack;
        try {
            // The ids are computed from the activity before the channel interface is fetched. The
            // new device id is copied into CacheHandler, so later readers of the cache see the
            // same value.
            AppUtil.setHandAndroidId(activity);
            AppUtil.setDeviceId(this.activity);
            AppUtil.setNewDeviceId(this.activity);
            CacheHandler.getInstance().setNewDeviceId(AppUtil.getNewDeviceId(this.activity));
            sdkapi = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface();
            // Any exception here fails init for the game, and analytics and JPush below still
            // start. sdkapi may then stay null, and the null-guarded methods below quietly do
            // nothing.
            sdkapi.gameInit(sdkResultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            sdkResultCallBack.onFailture(1, e.getMessage());
        }

        //Thinking start
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            TDConfig config = TDConfig.getInstance(activity, CacheHandler.getInstance().getTAAppid(), CacheHandler.getInstance().getThinkingAnalytiupload());
            // The analytics distinct id is stored in the static HandV3AppConfig.DistinctId so
            // other SDK code can read it.
            HandV3AppConfig.DistinctId = ThinkingAnalyticsSDK.sharedInstance(config).getDistinctId();
            // Boolean.parseBoolean returns true only for "true" in any letter case, so a null or
            // any other cached value leaves track logging off.
            ThinkingAnalyticsSDK.enableTrackLog(Boolean.parseBoolean(CacheHandler.getInstance().getTAA_debug_mode()));
            ThinkingAnalyticsUtils.getInstance().AutoCollect(activity);
            TDAnalytics.init(config);
        }
        //JPush
        if(!TextUtils.isEmpty(AppUtil.getJPUSH_Appkey(activity))){
            MultiLogUtil.i(TAG,"-----------JPush-init--------------");
            JPushInterface.init(activity);
            JPushInterface.setDebugMode(true);
        }

    }

    /**
     * Repeats channel init with the activity and callback saved by gameInit, so gameInit must have
     * run first. Unlike gameInit it does not reset the Android or old device ids, and it does not
     * start analytics or push. It also checks the callback for null before reporting a failure.
     */
    public void meltavioInit() {
        try {
            AppUtil.setNewDeviceId(this.activity);
            CacheHandler.getInstance().setNewDeviceId(AppUtil.getNewDeviceId(this.activity));
            sdkapi = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface();
            sdkapi.gameInit(initSdkResultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            if (initSdkResultCallBack != null) {
                initSdkResultCallBack.onFailture(1, e.getMessage());
            }
        }
    }

    public void getOnlineService(final Activity context) {
        // Goes straight to HandV3Sdk and does not depend on sdkapi.
        HandV3Sdk.getInstance().getOnlineService(context);
    }

    @Override
    public void gameLogin(final Activity activity, final int screenType, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-----------gameLogin called.-------------");
        UserApkVersion.gameLogNew("step2", "启动登录弹框");
        LogUtil.i("test2", "gamelogin   finish  logintrace onBefore");
        LogFileUtil.getInstance().write2File("gameLogin called", 0);
        // With no channel interface, login does nothing and the game's callback is never called.
        if (sdkapi != null) {
            // The worker thread only logs the in-game flag. The channel login itself is posted
            // back to the UI thread, so the channel SDK's dialogs always open on the main thread.
            new Thread() {
                @Override
                public void run() {
                    LogUtil.i("test2", "StatusFlagUtil.getInstance().getFlagIngame()=" + StatusFlagUtil.getInstance().getFlagIngame());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ThinkingAnalyticsUtils.getInstance().sdk_login("0");
                            sdkapi.gameLogin(activity, screenType, new SdkResultCallBack() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    // Before the game's callback runs, the login flag is set and
                                    // the token, user id, SDK version and app id are stored in
                                    // HandV3AppConfig's static fields, so code inside the callback
                                    // can already read them.
                                    LoginBeforePayUtil.setIsFinishLogin(true);
                                    UserApkVersion.gameLogNew("step5", "登录成功");
                                    HandV3AppConfig.sToken = bundle.getString("token");
                                    HandV3AppConfig.sUserId = bundle.getString("userid");
                                    HandV3AppConfig.sSVersion = AppUtil.getSdkVersion(Utils.getContext());
                                    HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                                    sdkResultCallBack.onSuccess(bundle);
                                    // The verify event is sent only when analytics is configured,
                                    // and it carries the user id from the login result.
                                    if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
                                        ThinkingAnalyticsUtils.getInstance().sdk_login_verify("success", bundle.getString("userid"));
                                    }
                                }
                                @Override
                                public void onFailture(int code, String errStr) {
                                    // A failure clears the login flag. The analytics verify event
                                    // gets "fail_" plus the error text with user id "0"; for
                                    // example, errStr "timeout" is reported as "fail_timeout".
                                    LoginBeforePayUtil.setIsFinishLogin(false);
                                    Log.e("====", "onFailture：" + errStr);
                                    sdkResultCallBack.onFailture(code, errStr);
                                    if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
                                        ThinkingAnalyticsUtils.getInstance().sdk_login_verify("fail_" + errStr, "0");
                                    }

                                }
                            });
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    public void setSwitchAccountListener(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "------------setSwitchAccountListener called.---------------");
        if (sdkapi != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkapi.setSwitchAccountListener(activity, new SdkResultCallBack() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // The stored token is cleared to an empty string before the game hears
                            // of the switch, so nothing reads the previous account's token
                            // afterwards.
                            AppUtil.setToken(activity, "");
                            sdkResultCallBack.onSuccess(bundle);
                        }

                        @Override
                        public void onFailture(int code, String errStr) {
                            sdkResultCallBack.onFailture(code, errStr);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void changeAcount(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "------------changeAcount called.--------------");
        if (sdkapi != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkapi.changeAccount(activity, new SdkResultCallBack() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // As with the switch listener, a successful account change clears the
                            // stored token first and then notifies the game.
                            AppUtil.setToken(activity, "");
                            sdkResultCallBack.onSuccess(bundle);
                        }

                        @Override
                        public void onFailture(int code, String errStr) {
                            sdkResultCallBack.onFailture(code, errStr);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void gamePay(final Activity activity, final String goodId, final String goodName, final double amount, final String notifyUrl, final String extraparams, final String productDetail, final int is_sign, final int is_mobile, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-----------gamePay called.------------");
        if (sdkapi != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    sdkapi.gamePay(activity, goodId, goodName, amount, notifyUrl, extraparams,
                            productDetail, is_sign, is_mobile, new SdkResultCallBack() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    // The game is notified before the purchase event is built, so
                                    // the event logging below never delays the game's success
                                    // handling.
                                    sdkResultCallBack.onSuccess(bundle);
                                    HashMap<String, String> logData = new HashMap<>();
                                    logData.put("content_type", "");
                                    logData.put("content_id", goodId);
                                    logData.put("content_name", goodName);
                                    logData.put("content_num", "1");
                                    logData.put("pay_channel", "");
                                    logData.put("pay_currency", "");
                                    // String concatenation turns the double into its Java text
                                    // form; for example, an amount of 6 is recorded as "6.0".
                                    logData.put("pay_amount", amount + "");
                                    logData.put("pay_is_success", "1");
                                    // The user-action event is recorded only when
                                    // HandV3AppConfig.isUpload is 1, while the order log upload
                                    // below runs on every successful payment. A failed payment
                                    // sends neither.
                                    if (HandV3AppConfig.isUpload==1) {
                                        AppUserActionMaster.getInstance().setUserAction(13, logData);
                                    }
                                    UserApkVersion.upLogPayOrder();
                                }

                                @Override
                                public void onFailture(int code, String errStr) {
                                    sdkResultCallBack.onFailture(code, errStr);
                                }
                            });
                }
            });

        }
    }

    @Override
    public void setBackToGameLoginListener(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "setBackToGameLoginListener called.");
        if (sdkapi != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkapi.setBackToGameLoginListener(activity, new SdkResultCallBack() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // Returning to the game login screen also clears the stored token
                            // before the game's callback runs.
                            AppUtil.setToken(activity, "");
                            sdkResultCallBack.onSuccess(bundle);
                        }

                        @Override
                        public void onFailture(int code, String errStr) {
                            sdkResultCallBack.onFailture(code, errStr);
                        }
                    });
                }
            });

        }
    }

    @Override
    public void showExitDialog(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "------------showExitDialog called.--------------");
        if (sdkapi != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkapi.showExitDialog(activity, new SdkResultCallBack() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // When the channel exit succeeds, the login flag is cleared, so
                            // payment code treats the user as logged out.
                            LoginBeforePayUtil.setIsFinishLogin(false);
                            //SolarEngine SDK End
                            if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
                                HandInit.solarEnginer("_appEnd");
                            }
                            sdkResultCallBack.onSuccess(bundle);
                        }

                        @Override
                        public void onFailture(int code, String errStr) {
                            sdkResultCallBack.onFailture(code, errStr);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onStart(Activity activity) {
        MultiLogUtil.i(TAG, "------------onStart called.------------");
        // Each lifecycle call below is forwarded only when sdkapi is set, so calls made before
        // gameInit, or after an init that failed before sdkapi was assigned, are dropped.
        if (sdkapi != null) {
            sdkapi.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG, "onRestart called.");
        if (sdkapi != null) {
            sdkapi.onRestart(activity);
        }

    }

    @Override
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG, "-----------onResume called.-------------");
        if (sdkapi != null) {
            // A user action for the resume is recorded before forwarding; onPause below does the
            // same with its own action code.
            AppUserActionMaster.getInstance().setActivityAction(activity, 111, null);
            sdkapi.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG, "------------onPause called.-----------");
        if (sdkapi != null) {
            AppUserActionMaster.getInstance().setActivityAction(activity, 112, null);
            sdkapi.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG, "-----------------onStop called.---------------");
        if (sdkapi != null) {
            // The log line is the activity's class name plus ":onStop", or just "onStop" when no
            // activity is given.
            MultiSdkHandler.getInstance().gameLogger("Hand", activity != null ? activity.getClass().getName() + ":onStop" : "onStop");
            sdkapi.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG, "--------------onDestroy called.-----------");
        if (sdkapi != null) {
            // Same logging as onStop, with ":onDestroy" as the suffix.
            MultiSdkHandler.getInstance().gameLogger("Hand", activity != null ? activity.getClass().getName() + ":onDestroy" : "onDestroy");
            sdkapi.onDestroy(activity);
        }

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MultiLogUtil.i(TAG, "-------------onActivityResult called.-------------");
        if (sdkapi != null) {
            sdkapi.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MultiLogUtil.i(TAG, "--------------onNewIntent called.--------------");
        if (sdkapi != null) {
            sdkapi.onNewIntent(activity, intent);
        }
    }

    @Override
    public void submitRoleInfo(HashMap info) {
        MultiLogUtil.i(TAG, "-----------submitRoleInfo called.----------------");
        // Role info goes to the channel SDK first, when gameInit set one, then to HandV3Sdk.
        if (sdkapi != null) {
            sdkapi.submitRoleInfo(info);
        }
        HandV3Sdk.getInstance().submitRoleInfo(info);

    }

    @Override
    public void goToMarket(Activity activity, String packageName, final SdkResultCallBack sdkResultCallBack) {
    }

    /**
     * 游戏分享
     *
     * @param isShareBySdk    0、1、2:由ShareWorker分享;3:由渠道SDK分享
     * @param sharePlatform    分享到:0 微信会话, 1 朋友圈, 2 收藏
     * @param shareContentType 分享内容:0 网页(url), 1 图片(imageUrl 的本地文件)
     * @param activity
     * @param title
     * @param desc
     * @param url
     * @param shareIconName
     * @param imageUrl
     * @param shareExtraMap    :分享用到的其它参数
     * @param sdkResultCallBack
     */
    public void gameShare(final int isShareBySdk, final int sharePlatform, final int shareContentType, final Activity activity, final String title, final String desc, final String url, final String shareIconName,
                          final String imageUrl, final HashMap<String, String> shareExtraMap, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "-----------gameShare-------");
        // isShareBySdk selects the path. Values 0 to 2 go to ShareWorker along with shareExtraMap.
        // Value 3 goes to the channel SDK without the extra map, and only when sdkapi is set. Any
        // other value, or 3 with no channel SDK, does nothing and the callback is never called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShareBySdk == 0 || isShareBySdk == 1 || isShareBySdk == 2) {
                    ShareWorker.getInstance().execute(isShareBySdk, sharePlatform, shareContentType, activity, title, desc, url, shareIconName,
                            imageUrl, shareExtraMap, sdkResultCallBack);
                } else if (isShareBySdk == 3 && sdkapi != null) {
                    sdkapi.gameShare(isShareBySdk, sharePlatform, shareContentType, activity, title, desc, url, shareIconName,
                            imageUrl, sdkResultCallBack);
                }
            }
        });
    }

    @Override
    public void gameShare(int isShareBySdk, int sharePlatform, int shareContentType, Activity activity, String title, String desc, String url, String shareIconName, String imageUrl, SdkResultCallBack sdkResultCallBack) {

    }

    /**
     * 获取游戏发布渠道
     *
     * @param activity
     * @return 渠道code
     */
    @Override
    public String getGamePublishChannel(Activity activity) {
        // The channel code is read through GameChannelUtil, so this works before gameInit.
        return GameChannelUtil.getGamePublishChannel(activity);
    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> extraMap, SdkResultCallBack sdkResultCallBack) {
        sdkapi.goToForum(activity, extraMap, sdkResultCallBack);
    }

    /**
     * onStop and onDestroy route their log lines through here with the tag "Hand".
     */
    public void gameLogger(String tag, String content) {
        MultiLogUtil.i(tag, content);
    }

    public void setPayOrderListener(final Activity activity, Map<String, String> extraMap,
                                    final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "setPayOrderListener");
        // Only the callback is kept, in a static field of AppUtil_OuterAccess. A later call
        // replaces the earlier listener.
        AppUtil_OuterAccess.singlePayOrderListener = sdkResultCallBack;
    }

    public void queryPayOrder(final Activity activity, Map<String, String> extraMap,
                              final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "queryPayOrder");
    }

    @Override
    public void setUserIdCardListener(Activity activity, String noticeTitle, String noticeDesc, SdkResultCallBack sdkResultCallBack) {
        sdkapi.setUserIdCardListener(activity, noticeTitle, noticeDesc, sdkResultCallBack);
    }

    @Override
    public void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> extraParam, SdkResultCallBack sdkResultCallBack) {
        sdkapi.goToUserIdCardInputDialog(activity, sdkResultCallBack);
    }


    public void bindingLoginType(Activity activity,Integer bindingType, SdkResultCallBack sdkResultCallBack) {
        // Login-type binding is handled by HandV3Sdk, not by the channel SDK.
        HandV3Sdk.getInstance().bindingLoginType(activity,bindingType, sdkResultCallBack);

    }

    public void onHandEvent(String eventType, Bundle params){
        sdkapi.onHandEvent(eventType,params);
    }

    /**
     * 账户注销
     * @param context
     */
    public void onAccountShowDown(Activity context){
        // An explicit component plus the ZHUXIAO action starts SuspensionActivityWeb from the
        // given activity; the rest of the flow takes place in that activity.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, SuspensionActivityWeb.class));
        intent.setAction(SupensionConfig.ZHUXIAO);
        context.startActivity(intent);
    }
    /**
     * 微信客服
     */
    public void onHandWeChatService(Activity context){
        String wxid = AppUtil.getWxid(context);
        // The customer-service request is sent only when a WeChat app id is configured. That id is
        // used to create the API object before the request is sent.
        if (!wxid.equals("")){
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, wxid);
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";//企业ID
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID";//客服URL
            wxapi.sendReq(req);
        }
    }
}
