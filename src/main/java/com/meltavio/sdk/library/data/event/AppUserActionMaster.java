/*
 * Forwards app launch, registration, login, payment, checkout and activity-resume events to
 * several ad-attribution SDKs (Baidu action, ByteDance AppLog, iQiyi QiLin, Tencent GDT, Kuaishou
 * Turbo, Alibaba Gism) through one lazily created singleton. Most SDKs are switched on only when
 * CacheHandler holds a non-empty app id or key for them; ByteDance reporting is instead gated by a
 * 0/1 flag that initDataRecord_jrtt2 stores through AppUtil. init(Application) captures the
 * application context and sets up Baidu and Gism, and sdkInit(Activity) then starts the remaining
 * SDKs and sends their launch or activation events. Later events arrive through setUserAction,
 * setActivityAction, CheckOut and setOaid, and each event is sent separately to every configured
 * SDK.
 */
package com.meltavio.sdk.library.data.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.v3.utils.Utils;
import com.iqiyi.qilin.trans.QiLinTrans;
import com.iqiyi.qilin.trans.TransParam;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class AppUserActionMaster {
    private static final String TAG = "AppUserActionMaster";
    /**
     * Volatile so that a thread in getInstance sees a fully constructed object once the unlocked
     * null check fails.
     */
    private static volatile AppUserActionMaster instance;
    /**
     * Application context, captured on the first init call only; every SDK call that takes a
     * context uses it, so init must run before sdkInit and the event methods.
     */
    private Context context;
    /**
     * Keeps initKs from initialising Kuaishou and sending its activation event twice when sdkInit
     * runs again.
     */
    private boolean isInitKs = false;

    /**
     * Becomes true once Baidu's privacy status has been set, either in sdkInit or lazily by
     * baiduAction before the first Baidu event.
     */
    private boolean mIsSubmitPermissions = false;
    private AppUserActionMaster() {
    }
    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each creating one.
     */
    public static AppUserActionMaster getInstance() {
        if (instance == null) {
            synchronized (AppUserActionMaster.class) {
                if (instance == null) {
                    instance = new AppUserActionMaster();
                }
            }
        }
        return instance;
    }

    /**
     * Later calls keep the first context but run baiduInit and initAliHuichuan again; the returned
     * singleton allows chained calls such as getInstance().init(app).
     */
    public AppUserActionMaster init(Application application){
        if (context == null) {
            context = application.getApplicationContext();
        }
        baiduInit(context);
        // 初始化阿里汇川
        initAliHuichuan(application);
        return instance;
    }


    /**
     * Each step checks its own configuration, so an SDK with no stored id is skipped and the
     * others still run.
     */
    public void sdkInit(Activity activity){
        Log.e(TAG,"master sdkInit");
        initDataRecord_jrtt2(activity);
        //快手启动
        initKs();
        //阿里汇川启动
        onLaunchApp();
        //百度激活
        baiduPermissions();
        // 爱奇艺和广点通渠道启动上报
        initQiLinTrans();
        initGdt();
        setGdtDevImei(activity);
    }

    /**
     * 爱奇艺渠道激活上报
     */
    private void initQiLinTrans() {
        // check, if need to init QiLinTrans
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())) {
            LogUtil.i(TAG, "initQiLinTrans:" + CacheHandler.getInstance().getAiqiyiAppid());
            // init QiLinTrans
            QiLinTrans.setDebug(TransParam.LogLevel.LOG_DEBUG, false, "");
            // The channel id is read through Utils.getContext() rather than the stored context,
            // and the unified device id comes from DeviceConfig.
            QiLinTrans.init(context, CacheHandler.getInstance().getAiqiyiAppid(), AppUtil.getChannelId(Utils.getContext()), DeviceConfig.getUnionDeviceId());
        }
    }

    /**
     * 广点通初始化
     */
    private void initGdt() {
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())){
            Log.e(TAG,"-启用广点通数据上报-");
            // start is called before init here, and the START_APP action is logged only after init
            // has received the action set id, secret key and channel.
            GDTAction.setAnidEnable(true);
            GDTAction.start();
            GDTAction.init(context,CacheHandler.getInstance().getGdtUserActionSetID(),CacheHandler.getInstance().getGdtAppSecretKey(),CacheHandler.getInstance().getGdtChannelId());
            GDTAction.logAction("START_APP");
        }
    }

    /**
     * 提交广点通devImei
     * @param activity
     */
    private void setGdtDevImei(final Activity activity) {
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())){
            // The controller supplies the device id from AppUtil.getNewDeviceId and answers false
            // to isCanUsePhoneState; it is registered only when a GDT secret key exists.
            GDTAction.setPrivateController(new PrivateController(){
                @Override
                public String getDevImei() {
                    return AppUtil.getNewDeviceId(activity);
                }
                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }
            });
        }
    }

    //激活今日头条数据上报
    private void initDataRecord_jrtt2(Activity activity) {
        Log.e("JRTT", "initDataRecord_jrtt2" + AppUtil.getJrttAppid(activity));
        // The stored 0/1 flag is what actionRegister, actionLogin, actionPay and CheckOut test, so
        // an empty app id turns off all later ByteDance reporting.
        if (TextUtils.isEmpty(AppUtil.getJrttAppid(activity))) {
            AppUtil.setIsOpenJrttData(activity, 0);
            return;
        }
        AppUtil.setIsOpenJrttData(activity, 1);
        InitConfig config = new InitConfig(AppUtil.getJrttAppid(activity), "your_channel");
        config.setUriConfig(0);
        config.setAppName(AppUtil.getJrttAppname(activity));
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(false);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.e("JRTT666", "" + s);
            }
        });
        config.setLogEnable(false);     // Release时，关闭Logcat输出
        config.setMacEnable(false);      // 手机Mac地址
        config.setEnablePlay(true);
        // Encryption is set on AppLog before AppLog.init so that it applies from initialisation
        // onward.
        AppLog.setEncryptAndCompress(true);     // 启用日志加密
        AppLog.init(context, config, activity);

        Log.i(TAG, "getTTVersion=" + AppLog.getSdkVersion());
    }

    private void initKs(){
        // Runs only once per process and only with a Kuaishou app id; the app name and channel
        // come from the same cache.
        if(!isInitKs && !TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid())){
            Log.e(TAG,"-快手初始化数据上报-");
            TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId(CacheHandler.getInstance().getKuaishouAppid())//设置KwaiId，请在“数据服务->SDK接入”查看获取
                    .setAppName(CacheHandler.getInstance().getKuaishouAppName())
                    .setAppChannel(CacheHandler.getInstance().getKuaishouAppChannel()) // app上报渠道号，请根据实际情况填写
                    .setEnableDebug(true) // 非上线状态设置Debug模式以获取日志，请上线前务必修改改为false，否则会导致性能损失
                    .build();
            TurboAgent.init(config);
            TurboAgent.onAppActive();//上报App激活
            isInitKs = true;
        }
    }

    /**
     * 汇川阿里启动上报
     */
    private void onLaunchApp(){
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())){
            Log.i(TAG,"阿里汇川初始化启动");
            GismSDK.onLaunchApp();
        }
    }
    /**
     * 汇川阿里初始化
     */
    private void initAliHuichuan(Application application){
        // Called from init, so Gism is configured with the Application before onLaunchApp reports
        // the launch from sdkInit.
        MultiLogUtil.i(TAG,"阿里汇川初始化 appid="+CacheHandler.getInstance().getGismAppId());
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())){
            GismConfig config = GismConfig.newBuilder(application)
                    .appID(CacheHandler.getInstance().getGismAppId())
                    .appName(CacheHandler.getInstance().getGismAppName())
                    .appChannel(CacheHandler.getInstance().getGismAppChannel())
                    .build();
            GismSDK.init(config);
        }

    }

    //所有用户行为上报

    public void setUserAction(int actionType, HashMap<String, String> map) {
        // Code 11 is registration, 12 login and 13 payment, and other codes are ignored; only the
        // payment path catches exceptions, because its number parsing and JSON puts can throw.
        Log.e(TAG, "setUserAction: " + actionType);

        if (actionType == 11) {
            actionRegister(map);
        }
        if (actionType == 12) {
            actionLogin(map);
        }
        if (actionType == 13) {
            try {
                actionPay(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Code 113 is onCreate, 111 onResume and 112 onPause; only onResume reaches an SDK, and only
     * iQiyi.
     */
    public void setActivityAction(Activity activity, int actionType, HashMap<String, String> map) {
        if (actionType == 113) {
            actionOnCreate(activity, map);
        }
        if (actionType == 111) {
            actionOnResume(activity, map);
        }
        if (actionType == 112) {
            actionOnPause(activity, map);
        }
    }

    private void actionRegister(HashMap<String, String> map) {
        //今日头条，传“true/false”表示注册成功/失败
        String registerName = map.get("method");
        if (AppUtil.getIsOpenJrttData(context) == 1) {
            GameReportHelper.onEventRegister(registerName, true);
        }
        //上报爱奇艺
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())) {
            QiLinTrans.uploadTrans("register");
        }
        //广点通
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())){
            ActionUtils.onRegister(registerName,true);
        }
        //快手上报
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid())){
            TurboAgent.onRegister();
        }
        //百度
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())){
            // Baidu receives every entry of the caller's map as a JSON object, not just the
            // method.
            baiduAction("REGISTER", new JSONObject(map));
        }
        //汇川上报
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())){
            MultiLogUtil.i(TAG,"上报阿里汇川注册:"+registerName);
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType(registerName).build());
        }
    }

    private void actionLogin(HashMap<String, String> map) {
        // Used only as the ByteDance unique user id; Baidu gets the whole map instead.
        String userId = map.get("userid");
        //百度
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())){
            baiduAction("LOGIN", new JSONObject(map));
        }
        //今日头条
        if (AppUtil.getIsOpenJrttData(context) == 1) {
            AppLog.setUserUniqueID(userId);
        }
        //上报爱奇艺
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())) {
            QiLinTrans.uploadTrans("login");
        }
    }

    /**
     * The map must contain numeric "content_num" and "pay_amount" strings; a missing or malformed
     * value throws before any SDK is called. The amount is truncated to whole yuan, so "6.99"
     * becomes 6.
     */
    private void actionPay(HashMap<String, String> map) throws Exception {
        MultiLogUtil.i(TAG,"执行支付上报数据");
        String content_type = map.get("content_type");
        String content_id = map.get("content_id");
        String content_name = map.get("content_name");
        int content_num = Integer.parseInt(map.get("content_num"));
        String pay_channel = map.get("pay_channel");
        String pay_currency = map.get("pay_currency");
        int pay_amount = (int) Double.parseDouble(map.get("pay_amount"));
        //今日头条 适用于 微信web、微信app、QQ钱包等不需要跳出SDK回调的渠道。 需要跳出SDK回调的渠道比如支付宝，需要在服务器回调处调用接口.需要关闭头条的新老协议rangers_use_v1=false
        if (AppUtil.getIsOpenJrttData(context) == 1 && ConfigController.PAY_PAYTYPE == 0) {
            MultiLogUtil.i(TAG,"执行上报头条数据");
            GameReportHelper.onEventPurchase(content_type, content_name, content_id, content_num, pay_channel, "¥", true, pay_amount);
        }

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid()) && ConfigController.PAY_PAYTYPE == 0) {
            //上报爱奇艺
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("money", pay_amount);
            MultiLogUtil.i(TAG, "QiLinTrans:" + pay_amount);
            QiLinTrans.uploadTrans("purchase", jsonObject);
        }
        //广点通
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())) {
            // Fen are derived from the truncated yuan, so "6.99" gives 600 here, while Baidu's
            // changeY2F path gives 699.
            int fen_pay_amount = pay_amount * 100;
            //广点通回调
            MultiLogUtil.i(TAG, "执行上报广点通金额:" + fen_pay_amount);
            ActionUtils.onPurchase(content_type, content_name, content_id, content_num, pay_channel, pay_currency, fen_pay_amount, true);
        }
        //快手上报
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid())) {
            MultiLogUtil.i(TAG, "执行上报快手数据");
            // Kuaishou and Gism receive the truncated whole-yuan amount, while ByteDance and iQiyi
            // receive the same value.
            TurboAgent.onPay(pay_amount);
        }
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())) {
            JSONObject jo = new JSONObject(map);
            // Adds purchase_money in fen next to the original string fields, re-parsing the
            // untruncated "pay_amount".
            jo.put("purchase_money", changeY2F(Double.valueOf(map.get("pay_amount"))));
            baiduAction("PURCHASE", jo);
        }
        //汇川上报
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())) {
            MultiLogUtil.i(TAG, "执行上报阿里汇川支付:" + pay_amount);
            GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(true).payAmount(pay_amount).build());
        }
    }

    private void actionOnCreate(Activity activity, HashMap<String, String> map) {
        Log.i(TAG, "OnCreate");
    }

    private void actionOnResume(Activity activity, HashMap<String, String> map) {
        Log.i(TAG, "OnResume");
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())) {
            QiLinTrans.onResume();
        }
    }

    private void actionOnPause(Activity activity, HashMap<String, String> map) {
    }

    //百度数据上报-----------start---------------

    //百度数据初始化上报
    public void baiduInit(Context context){
        Log.e("baidu_action","baiduInit1");

        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())) {
            // Configured before init: MIIT disabled, clipboard off, logging off.
            BaiduAction.disenableMiit(true);
            BaiduAction.enableClip(false);
            BaiduAction.setPrintLog(false);
            // The Baidu app id must be numeric; otherwise Long.parseLong throws out of baiduInit
            // and therefore out of init.
            BaiduAction.init(context, Long.parseLong(CacheHandler.getInstance().getBaiduAppId()), CacheHandler.getInstance().getBaiduAppKey());
            BaiduAction.setActivateInterval(context, 7);
        }
    }

    /**
     * Sets privacy status 1 and marks it done, but only when a Baidu app id is configured.
     */
    private void baiduPermissions() {
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())){
            mIsSubmitPermissions = true;
            BaiduAction.setPrivacyStatus(1);
        }
    }

    /**
     * The OAID is forwarded only when a Baidu app id exists; no other SDK receives it here.
     */
    public void setOaid(String oaid) {
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())){
            Log.e("baidu_action","oaid: " + oaid);
            BaiduAction.setOaid(oaid);
        }
    }

    // 元转分
    private  int changeY2F(Double amount)
    {

        // Rounds to two decimals before scaling, so 12.5 becomes "12.50" and then 1250 fen.
        // Locale.US keeps the decimal separator a dot; a comma from another locale would make
        // Double.valueOf throw. DecimalFormat rounds half-even here, and the scaled value is
        // rounded to the nearest fen, since 1.13*100 is 112.99999999999999 as a double.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        Double format_amount = Double.valueOf(df.format(amount));
        return (int) Math.round(format_amount*100);
    }

    /**
     * All callers pass this check only after seeing a non-empty Baidu app id, so the lazy
     * baiduPermissions call always sets the privacy flag before the first logAction.
     */
    private  void baiduAction(String actionType , JSONObject jo){
        if(!mIsSubmitPermissions) {
            baiduPermissions();
        }
        Log.e("baidu_action","baiduAction: actionType:" + actionType + ".jo:" + jo);
        BaiduAction.logAction(actionType, jo);
    }
    //百度数据上报-----------end---------------

    /**
     * 渠道下单数据上报
     * @param map
     */
    public void CheckOut(HashMap<String, String> map){
        MultiLogUtil.i(TAG,"执行支付下单数据");
        String content_id = map.get("content_id");
        String content_name = map.get("content_name");
        // Same parsing as actionPay: a missing or non-numeric "content_num" or "pay_amount"
        // throws, and this method catches nothing.
        int content_num = Integer.parseInt(map.get("content_num"));
        // Truncated to whole yuan, so "30.9" is reported as 30; only ByteDance receives the
        // checkout event.
        int pay_amount = (int) Double.parseDouble(map.get("pay_amount"));
        if (AppUtil.getIsOpenJrttData(context) == 1) {
            MultiLogUtil.i(TAG,"pay_amount："+pay_amount);
            GameReportHelper.onEventCheckOut("",content_name, content_id, content_num, false,"","¥",true,pay_amount);
        }

    }
}
