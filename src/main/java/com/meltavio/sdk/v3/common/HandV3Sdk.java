/*
 * Single entry point a game calls to initialize the SDK, log in, pay, check real-name status,
 * submit role data, switch accounts and exit. Each entry method keeps the game's listener, the
 * current activity and payment details in static fields, then opens an SDK activity or makes a
 * network request. SDK screens report back through the static sCallback, and the CALL_* type
 * decides which stored listener gets the result. gameInit should run before gameLogin, and
 * gameLogin and gamePay before their results arrive, because sCallback uses the context, activity
 * and listeners those calls store.
 */
package com.meltavio.sdk.v3.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.thinkingdata.analytics.TDAnalytics;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.control.LoginBeforePayUtil;
import com.meltavio.sdk.library.data.DataRecordWorker;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.SdkCache;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.base.BaseLogApiResponse;
import com.meltavio.sdk.v3.base.ICallback;
import com.meltavio.sdk.v3.bean.login.HealthBody;
import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.bean.result.ResultOrderStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultRemaStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultRemainPlayTimeBody;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.init.HandInit;
import com.meltavio.sdk.v3.init.NetworkInfo;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.base.NetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.login.HandV3LoginModel;
import com.meltavio.sdk.v3.login.auth.PhoneAuth;
import com.meltavio.sdk.v3.login.health.HealthCenter;
import com.meltavio.sdk.v3.login.select.SelectPhone;
import com.meltavio.sdk.v3.nontice.HandNewNotice;
import com.meltavio.sdk.v3.nontice.HandNoticeInit;
import com.meltavio.sdk.v3.pay.HandV3PayActivity;
import com.meltavio.sdk.v3.realname.view.RealNameHealthDialog;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.suspension.SuspensionActivityWeb;
import com.meltavio.sdk.v3.suspension.SuspensionWindowUtil;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3ExitDialog;
import com.meltavio.sdk.v3.view.ServiceActivityWeb;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HandV3Sdk implements HandV3SdkHandler.View {
    private static Handler handler = new Handler();
    /**
     * Assigned only in setPresenter. gameInit, submitRoleInfo and changeAccount call through it.
     */
    private HandV3SdkHandler.Presenter mPresenter;
    private static HandV3Sdk mInstance = null;
    /**
     * Set only by gameLogin. The login branch of sCallback uses it for its Toast and for the
     * floating window.
     */
    private static Context mContext;
    /**
     * Replaced by each gameInit and gameLogin call. submitRoleInfo and the login branch of
     * sCallback read it.
     */
    private static Activity mCurrentActivity;
    /**
     * Listeners are static so the static sCallback can reach them. Login is set by gameLogin, pay
     * by gamePay and real-name by setUserIdCardListener, and each call overwrites the previous
     * one.
     */
    private static SdkResultCallBack mLoginSdkResultCallBack;
    private static SdkResultCallBack mPaySdkResultCallBack;
    private static SdkResultCallBack mRealNameSdkResultCallBack;
    private static SdkResultCallBack mBindSdkResultCallBack;
    private static int sBindingType;
    /**
     * Scratch list used only when no recent-account list is stored yet.
     */
    private static List<SelectPhone> data = new ArrayList<>();
    /**
     * SharedPrefUtils key under which the recent-account list (at most three entries) is saved and
     * read.
     */
    public static String SELECTPHONE = "selectphone";
    /**
     * The floating window opens after login only when HandV3AppConfig.sIsShowFloat equals this
     * value.
     */
    private static String isShowSuspension = "1";

    /**
     * Sent to HandV3LoginActivity by startLogin to choose the first screen; gameLogin picks
     * between 100 and 200.
     */
    public final static int SHOW_LOGIN_PhoneAuth = 100;
    public final static int SHOW_LOGIN_INDEX = 200;
    public final static int SHOW_LOGIN_SELECT = 300;
    /**
     * gamePay stores these three values so later pay-result analytics events can report the
     * amount, product and game order.
     */
    private static double pay_money;
    private static String gameOrderId;
    private static String productId;
    // 切换账号和登录回调
    public final static int CALL_LOGIN_TYPE = 1;
    // 支付回调
    public final static int CALL_PAY_TYPE = 2;
    // 提交身份 回调
    public final static int CALL_REALNAME_TYPE = 3;
    // 更改订单状态
    public final static int CALL_ORDER_STATUS = 4;

    // 绑定账号回调方法
    public final static int CALL_BIND_PHONE_TYPE = 5;
    //注册账号返回
    public final static int CALL_REGISTER_TYPE = 6;

    private HandV3Sdk() {
        // the presenter registers itself through setPresenter
        new HandV3SdkPresenter(this, new HandV3SdkModel());
    }

    /**
     * Creates the instance lazily. The outer null check skips locking after the first creation,
     * and the inner check stops two threads that race on the first call from both constructing.
     */
    public static HandV3Sdk getInstance() {
        if (mInstance == null) {
            synchronized (HandV3Sdk.class) {
                if (mInstance == null) {
                    mInstance = new HandV3Sdk();
                }
            }
        }
        return mInstance;
    }

    /**
     * Result hub for the SDK's own screens. onSuccess handles the login, real-name, bind and
     * register types. onFail handles login, pay, real-name and bind. Any type without a case, such
     * as CALL_ORDER_STATUS, or CALL_PAY_TYPE in onSuccess, does nothing.
     */
    public final static ICallBack<Bundle> sCallback = new ICallBack<Bundle>() {
        @Override
        public void onSuccess(int type, final Bundle bundle) {
            switch (type) {
                case CALL_LOGIN_TYPE:
                    // The token is saved, the login is flagged as finished and the account is
                    // added to the recent list before the game's listener is notified.
                    AppUtil.setToken(Utils.getContext(), HandV3AppConfig.sToken);
                    LoginBeforePayUtil.setIsFinishLogin(true);
                    selectAccountLogin();
                    AppUtil.setUserid(mCurrentActivity, bundle.getString("userid"));
                    // When the bundle has no entry under SdkCache's USERID key, the cache receives
                    // an empty string.
                    SdkCache.getInstance().setUserId(bundle.getString(SdkCache.getInstance().USERID, ""));
                    // When the game real-name flag is 1, the caller gets the bundle at once.
                    // Otherwise the bundle is sent only after the health query succeeds, with
                    // second, status, gender and age added. If that query fails, the login
                    // listener gets onFailture with its message.
                    if (AppUtil.getIsGameRealname(Utils.getContext()) == 1) {
                        Log.e("==============","回调CP login onSuccess: " + bundle.toString());
                        mLoginSdkResultCallBack.onSuccess(bundle);
                    } else {
                        HealthCenter.getInstance().query(mCurrentActivity, new ICallback<HealthBody>() {

                            @Override
                            public void fail(String msg) {
                                mLoginSdkResultCallBack.onFailture(0, msg);
                            }

                            @Override
                            public void success(HealthBody healthBody) {
                                bundle.putLong("second", healthBody.second);
                                bundle.putInt("status", healthBody.status);
                                bundle.putInt("gender", healthBody.gender);
                                bundle.putInt("age", healthBody.age);
                                Log.e("==============","回调CP login onSuccess: " + bundle.toString());
                                mLoginSdkResultCallBack.onSuccess(bundle);
                            }

                        });
                    }

                    // Action code 12 records the login. It uses HandV3AppConfig.sUserId rather
                    // than the user id in the bundle.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userid", HandV3AppConfig.sUserId);
                    map.put("method", "login");
                    map.put("is_success", "1");
                    AppUserActionMaster.getInstance().setUserAction(12, map);

                    DataRecordWorker.getInstance().login(HandV3AppConfig.sUserId);

                    // The floating view opens one second later on the main thread, using the
                    // mContext stored by gameLogin. The timer does not hold up the callbacks
                    // above.
                    if (HandV3AppConfig.sIsShowFloat.equals(isShowSuspension)) {
                        MultiLogUtil.e("====", "onSuccess: 开启悬浮窗");
                        Observable.timer(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        SuspensionWindowUtil.getInstance().init(mContext).showSuspensionView();
                                    }
                                });
                    }
                    break;
                case CALL_REALNAME_TYPE:
                    MultiLogUtil.e("==============","回调CP realName onSuccess:");
                    // The bundle is passed on unchanged to the listener registered in
                    // setUserIdCardListener.
                    mRealNameSdkResultCallBack.onSuccess(bundle);
                    break;
                case CALL_BIND_PHONE_TYPE:
                    // The game receives the bind type under "type" together with the screen's
                    // data.
                    bundle.putInt("type", sBindingType);
                    mBindSdkResultCallBack.onSuccess(bundle);
                    break;
                case CALL_REGISTER_TYPE:
                    // Registration only records state and analytics (action code 11). No game
                    // listener is called here, because login success arrives separately under
                    // CALL_LOGIN_TYPE.
                    HandV3AppConfig.sIsRegister = true;
                    HashMap<String, String> registerMap = new HashMap<>();
                    registerMap.put("userid", HandV3AppConfig.sUserId);
                    registerMap.put("method", "register");
                    registerMap.put("is_success", "1");
                    AppUserActionMaster.getInstance().setUserAction(11, registerMap);
                    DataRecordWorker.getInstance().userRegister(HandV3AppConfig.sUserId);
                    ThinkingAnalyticsUtils.getInstance().sdk_Registere("success",HandV3AppConfig.sUserId,"0");
                    break;
            }
        }

        @Override
        public void onFail(int type, String failMsg) {
            switch (type) {
                case CALL_LOGIN_TYPE:
                    MultiLogUtil.e("==============","回调CP login onFail: " + failMsg);
                    // The failure message appears as a Toast on mContext and is also given to the
                    // game with code 0.
                    Toast.makeText(mContext, failMsg, Toast.LENGTH_SHORT).show();
                    mLoginSdkResultCallBack.onFailture(0, failMsg);
                    break;
                case CALL_PAY_TYPE:
                    MultiLogUtil.e("==============","回调CALL_PAY_TYPE: " + failMsg);

                    // If no SDK order number is stored (null or empty), the failure goes straight
                    // to the game as a cancelled payment. Otherwise the server is asked for the
                    // real status, so a failure reported by the pay screen can still end as
                    // success if the order was paid.
                    if (TextUtils.isEmpty(HandV3AppConfig.handPayOrder)) {
                        mPaySdkResultCallBack.onFailture(0, failMsg);
                        ThinkingAnalyticsUtils.getInstance().sdk_recharge_query("fail","取消支付","",HandV3AppConfig.sUserId,pay_money,productId,gameOrderId);
                    } else {
                        HandV3AppConfig.isResultStatus = "9000";
                        checkOrderForm(HandV3AppConfig.handPayOrder, failMsg);
                    }
                    break;
                case CALL_REALNAME_TYPE:
                    //身份校验失败回调
                    mRealNameSdkResultCallBack.onFailture(1003, failMsg);
                    break;
                case CALL_BIND_PHONE_TYPE:
                    // The bind type set for this flow is passed as the failure code.
                    mBindSdkResultCallBack.onFailture(sBindingType, failMsg);
                    break;
            }
        }
    };

    /**
     * 查询订单状态
     */
    private static void checkOrderForm(final String orderId, final String failMsg) {
        // Uses the noUIPay network configuration. Both outcomes clear handPayOrder, so the next
        // pay failure without a new order takes the direct-failure path in sCallback.
        CommonNetworkApi.<CommonApi>getService(CommonApi.class, CommonNetworkApi.getInstance().noUIPay())
                .queryOrderChangeStatus(RequestMapUtils.getInstance().checkOrderForm(orderId))
                .compose(CommonNetworkApi.getInstance()
                        .applySchedulers(new BaseObserver<BaseLogApiResponse<ResultOrderStatusBody>>() {
                            @Override
                            public void onSuccess(BaseLogApiResponse<ResultOrderStatusBody> response) {
                                Log.e("====", "checkOrderForm onSuccess: " + response.data.getIsUpload());
                                HandV3AppConfig.handPayOrder = "";
                                HandV3AppConfig.isUpload = response.data.getIsUpload();
                                // Only order status 4 counts as paid. For example, status 2 gives
                                // onFailture(0) with a fixed message, while the analytics event
                                // still carries the pay screen's original failMsg.
                                if (response.data.getOrderStatus().intValue()== 4) {
                                    Log.e("==============","回调CP Pay onSuccess:");
                                    mPaySdkResultCallBack.onSuccess(new Bundle());
                                    ThinkingAnalyticsUtils.getInstance().sdk_recharge_query("success","success",orderId,HandV3AppConfig.sUserId,pay_money,productId,gameOrderId);
                                }   else {
                                    mPaySdkResultCallBack.onFailture(0, "充值失败");
                                    ThinkingAnalyticsUtils.getInstance().sdk_recharge_query("fail",failMsg,orderId,HandV3AppConfig.sUserId,pay_money,productId,gameOrderId);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                Log.e("====", "checkOrderForm onFailure: " + e.getMessage());
                                HandV3AppConfig.handPayOrder = "";
                                // A failed query reports the pay screen's message, not the network
                                // error.
                                mPaySdkResultCallBack.onFailture(0, failMsg);
                                ThinkingAnalyticsUtils.getInstance().sdk_recharge_query("fail",failMsg,orderId,HandV3AppConfig.sUserId,pay_money,productId,gameOrderId);
                            }
                        }));

    }

    // 选择式登录多账号
    private static void selectAccountLogin() {
        // Calendar.MONTH starts at zero, hence the +1. For example, March 5 gives "3-5".
        Calendar mycalendar = Calendar.getInstance();// 获取现在时间
        String formatData = (mycalendar.get(Calendar.MONTH) + 1) + "-" + mycalendar.get(Calendar.DAY_OF_MONTH);
        MultiLogUtil.e("==============","当前日期：" + formatData);
        SelectPhone login = new SelectPhone();
        login.setReName(HandV3AppConfig.sUserName);
        login.setReToken(HandV3AppConfig.sToken);
        login.setLoginTime(formatData);
        login.setLoginType(HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);

        // Keeps the most recent accounts first. Say the stored list is [A,B,C]: logging in as D
        // gives [D,A,B,C], then index 3 is removed to give [D,A,B]. Logging in as B gives [B,A,C].
        List<SelectPhone> actives = SharedPrefUtils.getSelectBean(Utils.getContext(), SELECTPHONE);
        if (actives != null && actives.size() > 0) {
            for (int i = 0; i < actives.size(); i++) {
                if (login.getReName().equals(actives.get(i).getReName())) {
                    MultiLogUtil.e("==============","账号已存在" + actives.get(i).getReName());
                    // Decrementing i after removal keeps the loop from skipping the element that
                    // moves into the freed slot, so every duplicate of the name is dropped.
                    actives.remove(i--);
                }
            }
            actives.add(0, login);
            if (actives.size() > 3) {
                // Only one entry is added per call, so removing index 3 is enough to keep the
                // stored list at three once it holds at most three.
                actives.remove(3);
            }
            SharedPrefUtils.putSelectBean(Utils.getContext(), actives, SELECTPHONE);
        } else {
            // With nothing stored yet, the static data list is written.
            data.clear();
            // Because the list was cleared first, it now holds only this login when it is saved.
            data.add(0, login);
            SharedPrefUtils.putSelectBean(Utils.getContext(), data, SELECTPHONE);
        }
    }

    public void gameInit(Activity activity, final SdkResultCallBack initListener) {
        mCurrentActivity = activity;
        // 初始化一些基础内容
        Utils.init(activity.getApplicationContext());

        //初始化Network
        NetworkApi.init(new NetworkInfo());
        // Each optional tracker starts only when its app key or app id is configured, so an empty
        // value leaves it off.
        if (!TextUtils.isEmpty(AppUtil.getSEAppKey())) {
            HandInit.solarEnginer("_appInstall");
        }
        if (!TextUtils.isEmpty(AppUtil.getDataRecordTrackingAppid(activity))) {
            DataRecordWorker.getInstance().init(activity.getApplication(), AppUtil.getDataRecordTrackingAppid(activity), AppUtil.getChannelId(activity));
        }

        // When getGameUseSdk returns 0, user-action tracking and one-tap phone login are also set
        // up. The same check guards the notice setup below.
        if(AppUtil.getGameUseSdk(activity) == 0) {
            AppUserActionMaster.getInstance().sdkInit(activity);
            //初始化一键登录
            PhoneAuth.getInstance().init(activity, AppUtil.getPhoneAuthAppId());
        }

        // No scheduler is given, so HandInit.init runs on the caller's thread. mPresenter.inGame
        // runs only after it returns without throwing, and with no error consumer an exception
        // goes to RxJava's global error handler.
        Observable.just(initListener).map(new Function<SdkResultCallBack, Object>() {

            @Override
            public Object apply(SdkResultCallBack initListener) throws Exception {
                HandInit.init(initListener);
                return 0;
            }
        }).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object response) throws Exception {
                mPresenter.inGame(mCurrentActivity);
            }

        });

        if(AppUtil.getGameUseSdk(activity) == 0) {
            // Both notice callbacks are empty, so the notice result does not affect init.
            HandNewNotice.initNotice(activity, new ICallBack<String>() {
                @Override
                public void onSuccess(int type, String data) {

                }

                @Override
                public void onFail(int type, String failMsg) {

                }
            });
        }

    }

    public void gameLogin(Activity activity, int webMode, SdkResultCallBack loginListener) {
        // The activity, context and login listener must be stored before the login screen opens,
        // because the login branches of sCallback read them.
        mCurrentActivity = activity;
        mLoginSdkResultCallBack = loginListener;
        mContext = activity;
        HandV3LoginModel mLoginModel = new HandV3LoginModel();
        // Example: with no last account and a non-empty recent list, the index screen (200) opens.
        // With no last account and no stored list, or with any last account, the phone-auth screen
        // (100) opens.
        if (mLoginModel.getLastLoginAccount() == null) {
            List<SelectPhone> actives = SharedPrefUtils.getSelectBean(Utils.getContext(), SELECTPHONE);
            if (actives != null && actives.size() > 0) {
                MultiLogUtil.e("==============","显示主页");
                startLogin(activity, SHOW_LOGIN_INDEX);
            } else {
                MultiLogUtil.e("==============","显示一键登录1");
                startLogin(activity, SHOW_LOGIN_PhoneAuth);
            }
        } else {
            MultiLogUtil.e("==============","显示一键登录2");
            startLogin(activity, SHOW_LOGIN_PhoneAuth);
        }
    }

    public void startLogin(Activity activity, int login) {
        Intent intent = new Intent(activity, HandV3LoginActivity.class);
        // The extra's key comes from the string resource found by name. HandV3LoginActivity has to
        // read the screen code under that same key.
        intent.putExtra(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show", "string")), login);
        activity.startActivity(intent);
    }

    public void goToUserIdCardInputDialog(final Activity activity, final SdkResultCallBack reportCardListener) {
        // Reports a remaining play time of 0L and 0 and uses the reply to build the game's bundle.
        // For example, isRealName 1 with age 16 only shows the health dialog and never calls the
        // listener. Age 20 adds status 1. isRealName other than 1 adds status -1. A network
        // failure gives code 1002.
        CommonNetworkApi.<CommonApi>getService(CommonApi.class)
                .reportRemainPlayTime(RequestMapUtils.getInstance().remainPlayTime(0L, 0))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultRemainPlayTimeBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultRemainPlayTimeBody> body) {
                        MultiLogUtil.e("==============","onSuccess:" + body.data.toString());
                        Bundle bundle = new Bundle();
                        bundle.putInt("age", body.data.getAge());
                        bundle.putInt("gender", body.data.getGender());
                        bundle.putInt("isRealName", body.data.getIsRealName());
                        if (body.data.getIsRealName() == 1) { // 已实名
                            if (body.data.getAge() < 18) {
                                new RealNameHealthDialog(activity, true, false, body.data.getRemainPlayTime()).show();
                            } else {
                                bundle.putInt("status", 1);
                                MultiLogUtil.e("==============","已成年:" + bundle.toString());
                                reportCardListener.onSuccess(bundle);
                            }
                        } else {
                            bundle.putInt("status", -1);
                            MultiLogUtil.e("==============","未实名:" + bundle.toString());
                            reportCardListener.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        reportCardListener.onFailture(1002, e.getMessage());
                    }
                }));
    }


    public void setUserIdCardListener(final Activity activity, final String idCard, String name, final SdkResultCallBack realNameListener) {
        // Stored statically as well, so a real-name result delivered through sCallback reaches the
        // same listener.
        mRealNameSdkResultCallBack = realNameListener;
        CommonNetworkApi.getService(CommonApi.class).realName(
                RequestMapUtils.getInstance().realName(idCard, name))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultRemaStatusBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultRemaStatusBody> body) {
                        // errCode 1 means the identity was accepted. Any other code only shows
                        // body.msg as a Toast and never calls the listener. A minor gets the
                        // health dialog and no callback. An adult gets age and gender.
                        if (body.errCode == 1) {
                            if (body.data.getAge() < 18) {
                                new RealNameHealthDialog(activity, true, false, body.data.getRemainPlayTime()).show();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("age", body.data.getAge());
                                bundle.putInt("gender", body.data.getGender());
                                realNameListener.onSuccess(bundle);
                            }
                        } else {
                            Toast.makeText(activity, body.msg, Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onFailure(Throwable e) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // A network failure shows the message as a Toast and gives it to the
                        // listener with code 101.
                        realNameListener.onFailture(101, e.getMessage());
                    }
                }));
    }

    // 提交账号角色信息
    public void submitRoleInfo(HashMap map) {
        // The role id is sent to TDAnalytics.login only when a ThinkingData app id is cached.
        // Otherwise that step is skipped, but the role data is still submitted.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            // 数数 account_id赋值
            String roleId = (String) map.get("roleid");
            MultiLogUtil.i("==============", "--数数 account_id--" + roleId);
            TDAnalytics.login(roleId);
        }
        mPresenter.submitRoleInfo(map);

        UserApkVersion.upUserApkVersion();
        // Uses mCurrentActivity, so gameInit or gameLogin must have run first.
        if(AppUtil.getGameUseSdk(mCurrentActivity) == 0) {
            HandNoticeInit.init(mCurrentActivity, new ICallBack<String>() {
                @Override
                public void onSuccess(int type, String data) {

                }

                @Override
                public void onFail(int type, String failMsg) {

                }
            });
        }
    }

    public void changeAccount(final Activity activity, final SdkResultCallBack changeAccountListener) {
        // The listener is told of success synchronously, before the config flags and stored token
        // and user id below are reset, so anything it does right away runs ahead of that reset.
        mPresenter.clearAccount();
        changeAccountListener.onSuccess(new Bundle());
        HandV3AppConfig.sIsChangeAccount = true;
        HandV3AppConfig.sThirdHeadUrl = null;
        HandV3AppConfig.sThirdName = null;
        // Clearing the token and user id along with the third-party name and avatar leaves no
        // previous identity for the next login. The floating window is removed as well.
        AppUtil.setCouponData(activity, 1);
        AppUtil.setToken(activity, "");
        AppUtil.setUserid(activity, "");
        SuspensionWindowUtil.getInstance().removeSuspensionView();
    }

    public void setSwitchAccountListener(Activity activity, final SdkResultCallBack changeAccountListener) {
        // The activity parameter is unused. This method and setBackToGameLoginListener both hand
        // the listener to the same SuspensionActivityWeb setter.
        SuspensionActivityWeb.setBackToGameLoginCallBack(changeAccountListener);
    }

    public void setBackToGameLoginListener(Activity activity,final SdkResultCallBack cp){
        SuspensionActivityWeb.setBackToGameLoginCallBack(cp);
    }

    // 客服中心
    public void getOnlineService(Activity activity) {
        Intent intent = new Intent();
        // With an explicit component the action does not choose the target. It only travels on the
        // intent for ServiceActivityWeb to read.
        intent.setComponent(new ComponentName(activity, ServiceActivityWeb.class));
        intent.setAction(SupensionConfig.ONLINE_SERVICE);
        activity.startActivity(intent);
    }

    public void bindingLoginType(final Activity activity, Integer bindingType, final SdkResultCallBack bindPhoneListener) {
    }

    public void showExitDialog(final Activity activity, final SdkResultCallBack logoutListener) {
        HandV3ExitDialog dialog = new HandV3ExitDialog(activity);
        dialog.show();
        // The listener is attached right after show(). Confirming gives the game
        // dokillprocess=false and removes the floating view. Cancelling gives code 0 with a fixed
        // message.
        dialog.setListener(new ICallBack<String>() {
            @Override
            public void onSuccess(int type, String data) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("dokillprocess", false);
                logoutListener.onSuccess(bundle);
                SuspensionWindowUtil.getInstance().removeSuspensionView();
            }

            @Override
            public void onFail(int type, String failMsg) {
                logoutListener.onFailture(0, "取消");
            }
        });

    }

    private void submitData(Bundle bundle) {

    }

    @Override
    public void setPresenter(HandV3SdkHandler.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public void gamePay(Activity activity, String goodsId, String sGoodsName, double price, String orderId, String sServerId, String sRoleName, int productType, int noLogin, SdkResultCallBack paySdkResultCallBack) {
        // The listener and the amount, game order and product are stored statically, because the
        // pay result comes back later through sCallback and checkOrderForm.
        mPaySdkResultCallBack = paySdkResultCallBack;
        final HandPayInfo payInfo = new HandPayInfo();
        payInfo.setGoodId(goodsId);
        payInfo.setGoodName(sGoodsName);
        payInfo.setMoney(price);
        // The game's own order id travels in the object field of HandPayInfo. The SDK's order
        // number is tracked separately in HandV3AppConfig.handPayOrder.
        payInfo.setObject(orderId);
        payInfo.setServerId(sServerId);
        payInfo.setSname(sRoleName);
        payInfo.setPayType(productType);
        payInfo.setNoLogin(noLogin);

        pay_money = price;
        gameOrderId = orderId;
        productId = goodsId;
        ThinkingAnalyticsUtils.getInstance().sdk_start_recharge("success","success","",HandV3AppConfig.sUserId,pay_money,goodsId,gameOrderId);

        Bundle bd = new Bundle();
        // The whole HandPayInfo goes to HandV3PayActivity as a Serializable extra under
        // "pay_info".
        bd.putSerializable("pay_info", payInfo);
        Intent intent = new Intent(activity, HandV3PayActivity.class);
        intent.putExtras(bd);
        activity.startActivity(intent);

        /**app流程数据记录**/
        HashMap<String, String> map = new HashMap<>();
        map.put("content_id", goodsId);
        map.put("content_name", sGoodsName);
        map.put("content_num", "1");
        map.put("pay_amount", String.valueOf(price));
        map.put("pay_is_success", "1");
        AppUserActionMaster.getInstance().CheckOut(map);
    }

    public void onDestroy(Activity activity) {
        // The activity parameter is unused. This removes the floating view and tells
        // DataRecordWorker the session is over.
        SuspensionWindowUtil.getInstance().removeSuspensionView();
        DataRecordWorker.getInstance().exit();
    }
}
