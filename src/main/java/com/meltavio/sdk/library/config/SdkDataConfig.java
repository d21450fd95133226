/*
 * Loads the bundled multi-property file and copies each key into the settings holders that the
 * rest of the SDK reads: AppUtil setters, the CacheHandler singleton, and static fields on
 * ConfigController, HandV3AppConfig and DebugUrl. Callers use the single lazily created instance
 * and must call init with a Context before anything reads those values. After the plain keys are
 * stored, init chooses where the channel id comes from. It tries the jrtt channel first, then the
 * gdt channel id, then the kuaishou appid, and otherwise falls back to AppUtil.readChannelId. If
 * the file cannot be read, nothing is stored and a long toast is shown instead.
 */
package com.meltavio.sdk.library.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.hume.readapk.HumeSDK;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.kwai.monitor.payload.TurboHelper;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 读取配置文件
 */
public class SdkDataConfig {
    private final static String TAG = "SdkDataConfig";
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile SdkDataConfig instance;

    /**
     * Relative path handed to AppUtil.readPropertites; a null result from that call sends init to
     * the toast branch.
     */
    public static final String MUTIL_CONF_FILE = "config/multiproperty.properties";

    private SdkDataConfig() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static SdkDataConfig getInstance() {
        if (instance == null) {
            synchronized (SdkDataConfig.class) {
                if (instance == null) {
                    instance = new SdkDataConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Each value is written to its holder as it is read, so a NumberFormatException from any
     * Integer.parseInt escapes init and leaves every later key unset.
     */
    public void init(Context context) {
        Log.i(TAG, "init");

        Properties p = AppUtil.readPropertites(context, MUTIL_CONF_FILE);
        if (p != null) {
            LogUtil.i(TAG, "开始读取配置文件数据");
            // A missing or empty usesdk stores -1 as both the game sdk and the publish channel;
            // otherwise the same parsed number goes to both.
            if (TextUtils.isEmpty(p.getProperty("usesdk"))) {
                AppUtil.setGameUseSdk(context, -1);
                AppUtil.setGamePublishChannel(context, -1);
            } else {
                AppUtil.setGameUseSdk(context, Integer.parseInt(p.getProperty("usesdk")));
                AppUtil.setGamePublishChannel(context, Integer.parseInt(p.getProperty("usesdk")));
            }
            // hmappid only fills an appid that is still empty, so an appid already stored wins
            // over the file.
            if (TextUtils.isEmpty(AppUtil.getAppid(context))) {
                AppUtil.setAppid(context, p.getProperty("hmappid", AppUtil.getAppid(context)));
            }
            // The default is the current appkey, so a missing hmappkey rewrites the stored value
            // with itself.
            AppUtil.setAppkey(context, p.getProperty("hmappkey", AppUtil.getAppkey(context)));
            // Non-empty appid and appkey values pass through AppUtil.getZipString2Json before
            // storing; missing or empty ones store "".
            AppUtil.setChannelAppid(context, TextUtils.isEmpty(p.getProperty("appid")) ? "" : AppUtil.getZipString2Json(p.getProperty("appid")));

            AppUtil.setChannelAppKey(context, TextUtils.isEmpty(p.getProperty("appkey")) ? "" : AppUtil.getZipString2Json(p.getProperty("appkey")));
            // Only a parsed value of exactly 1 turns debug on: missing gives "0" and false, and
            // "2" also gives false.
            AppUtil.setIsDebug(context, Integer.parseInt(TextUtils.isEmpty(p.getProperty("isdebug")) ? "0"
                    : p.getProperty("isdebug")) == 1 ? true : false);
            // Unlike the neighbouring keys, an empty dataeyeid keeps the stored id rather than
            // clearing it.
            AppUtil.setDataeyeId(context, TextUtils.isEmpty(p.getProperty("dataeyeid")) ? AppUtil.getDataeyeId(context) : p.getProperty("dataeyeid"));
            AppUtil.setDataeyeAd(context, TextUtils.isEmpty(p.getProperty("dataeyead")) ? "" : p.getProperty("dataeyead"));
            AppUtil.setWxid(context, TextUtils.isEmpty(p.getProperty("wxid")) ? "" : p.getProperty("wxid"));
            AppUtil.setWxKey(context, TextUtils.isEmpty(p.getProperty("wxkey")) ? "" : p.getProperty("wxkey"));
            // isusewsdk is stored as a string defaulting to "1", and hasali defaults to 1.
            AppUtil.setIsUseWxSdk(context, TextUtils.isEmpty(p.getProperty("isusewsdk")) ? "1" : p.getProperty("isusewsdk"));
            AppUtil.setHasAlipay(context, Integer.parseInt(TextUtils.isEmpty(p.getProperty("hasali")) ? "1"
                    : p.getProperty("hasali")));
            // These empty-checked integers default to 1 for islandscape and 0 for kefu, voice,
            // baseurlmode and isysdk.
            AppUtil.setIsLandscape(context, TextUtils.isEmpty(p.getProperty("islandscape")) ? 1 :
                    Integer.parseInt(p.getProperty("islandscape")));
            AppUtil.setDoOpenKefu(context, TextUtils.isEmpty(p.getProperty("kefu")) ? 0 :
                    Integer.parseInt(p.getProperty("kefu")));
            AppUtil.setDoOpenVoice(context, TextUtils.isEmpty(p.getProperty("voice")) ? 0 :
                    Integer.parseInt(p.getProperty("voice")));
            AppUtil.setBaseUrlMode(context, TextUtils.isEmpty(p.getProperty("baseurlmode")) ? 0 :
                    Integer.parseInt(p.getProperty("baseurlmode")));
            AppUtil.setIsDoYsdkWxCallback(context, TextUtils.isEmpty(p.getProperty("isysdk")) ? 0 :
                    Integer.parseInt(p.getProperty("isysdk")));
            AppUtil.setDataRecordTrackingAppid(context, TextUtils.isEmpty(p.getProperty("trackingid")) ? "" : p.getProperty("trackingid"));

            // From here the getProperty default applies only when a key is absent; a key present
            // with an empty value such as "isportrait=" passes "" to Integer.parseInt, which
            // throws.
            AppUtil.setMainActName(context, p.getProperty("mactname", ""));
            // isportrait is read again for CacheHandler.setPortrait, so both holders receive the
            // same number.
            AppUtil.setIsDoPortrait(context, Integer.parseInt(p.getProperty("isportrait", "0")));
            AppUtil.setIsNextDayLogin(context, Integer.parseInt(p.getProperty("isnextdaylogin", "0")));

            // 头条参数
            AppUtil.setJrttAppid(context, p.getProperty("jrtt_appid", ""));
            AppUtil.setJrttAppname(context, p.getProperty("jrtt_appname", ""));
            // This value must be stored before the channel selection below, which reads it back
            // through AppUtil.getJrttAppChannel.
            AppUtil.setJrttAppChannel(context, p.getProperty("jrtt_channel", ""));
            // 推送参数
            AppUtil.setJPUSH_Appkey(context, p.getProperty("isjpush", ""));
            AppUtil.setPush_UMENG_Appsecret(context, p.getProperty("push_secret", ""));
            // 本地测试
            DebugUrl.setUrl(p.getProperty("localurl", ""));

            // 是否线上游戏
            AppUtil.setIsOnlineGame(context, Integer.parseInt(p.getProperty("isonline", "0")));
            AppUtil.setIsNotLoginToPay(context, Integer.parseInt(p.getProperty("isnotlogin", "0")));
            // 是否使用SDK登录页面
            AppUtil.setIsUseSdkLoginPage(context, Integer.parseInt(p.getProperty("isuseloginpage", "1")));
            // 手机号认证登录appId
            AppUtil.setPhoneAuthAppId(p.getProperty("phoneAuthAppId", ""));

            // These are plain static fields, so their values last for the process and are replaced
            // on each init.
            ConfigController.PACKAGE_DONOTUPDATE = Integer.parseInt(p.getProperty("donotupdate", "0"));
            // Boolean.parseBoolean yields true only for "true" in any case; a missing key defaults
            // to true, while any other text, including "1", gives false.
            ConfigController.IS_OAID = Boolean.parseBoolean(p.getProperty("isOaid", "true"));
            ConfigController.GAME_ISONLYSINGLE_SIGN = Integer.parseInt(p.getProperty("isonlysinglesign", "0"));
            ConfigController.USE_SINGLE_SDK = Integer.parseInt(p.getProperty("usesinglesdk", "0"));

            // 是否接入实名游戏
            AppUtil.setIsGameRealname(context, Integer.parseInt(p.getProperty("isrealname", "0")));
            //爱奇艺appid
            CacheHandler.getInstance().setAiqiyiAppid(p.getProperty("aiqiyiAppid", ""));
            //快手appid
            CacheHandler.getInstance().setKuaishouAppid(p.getProperty("kuaishouAppid", ""));
            //快手appname
            CacheHandler.getInstance().setKuaishouAppName(p.getProperty("kuaishouAppName", ""));
            //快手appchannel
            CacheHandler.getInstance().setKuaishouAppChannel(p.getProperty("kuaishouAppChannel", ""));
            //百度
            CacheHandler.getInstance().setBaiduAppId(p.getProperty("baiduAppId", ""));

            // baidu appkey
            CacheHandler.getInstance().setBaiduAppKey(p.getProperty("baiduAppKey", ""));

            // yt appkey
            AppUtil.setYtAppKey(p.getProperty("YTAppKey", ""));
            // solar engine appkey
            AppUtil.setSEAppKey(p.getProperty("SEAppKey", ""));
            //gism appid
            CacheHandler.getInstance().setGismAppId(p.getProperty("gismAppid", ""));
            //gism appname
            CacheHandler.getInstance().setGismAppName(p.getProperty("gismAppName", ""));
            //gism appchannel
            CacheHandler.getInstance().setGismAppChannel(p.getProperty("gismAppChannel", ""));

            //渠道sdk class
            CacheHandler.getInstance().setChannelSdkClass(p.getProperty("channelSdkClass", ""));

            CacheHandler.getInstance().setMegnQu(Integer.parseInt(p.getProperty("megnqu", "0")));
            // Same key as setIsDoPortrait above.
            CacheHandler.getInstance().setPortrait(Integer.parseInt(p.getProperty("isportrait", "0")));

            // gdt
            CacheHandler.getInstance().setGdtAppSecretKey(p.getProperty("gdt_AppSecretKey", ""));
            // The gdt channel id stored here is what the second channel branch below tests.
            CacheHandler.getInstance().setGdtUserActionSetID(p.getProperty("gdt_UserActionSetID", ""));
            CacheHandler.getInstance().setGdtChannelId(p.getProperty("gdt_ChannelId", ""));

            // TA
            CacheHandler.getInstance().setTAAppid(p.getProperty("thinkingAnalyticsAppId", ""));
            // The mode and upload flag are kept as raw strings and not parsed.
            CacheHandler.getInstance().setTAA_debug_mode(p.getProperty("thinkingAnalytiMode", ""));
            CacheHandler.getInstance().setThinkingAnalytiupload(p.getProperty("thinkingAnalytiupload", ""));

            // Static URL fields; a missing key stores "".
            HandV3AppConfig.mpermissionUrl = p.getProperty("mpermission", "");
            HandV3AppConfig.myszcUrl = p.getProperty("myszc", "");

            // Picks exactly one channel source: jrtt if a jrtt channel is set, else gdt if a gdt
            // channel id is cached, else kuaishou if its appid is cached, else
            // AppUtil.readChannelId.
            if (!TextUtils.isEmpty(AppUtil.getJrttAppChannel(context))) {
                String channel = HumeSDK.getChannel(context);
                String result = null;
                // An empty channel or the literal "bytedance_hume" leaves result null, and null is
                // stored as the channel id.
                if (!TextUtils.isEmpty(channel) && !channel.equals("bytedance_hume")) {
                    // 取渠道名中的第一段数字
                    Pattern p_content = Pattern.compile("\\d+");
                    // Only the first run of digits is taken: "abc123_45" gives "123", and a
                    // channel with no digits leaves result null.
                    Matcher m_content = p_content.matcher(channel);
                    if (m_content.find()) {
                        result = m_content.group();
                    }
                }
                Log.e(TAG, "头条包Channel: " + result);
                AppUtil.setChannelId(context, result);
            } else if (!TextUtils.isEmpty(CacheHandler.getInstance().getGdtChannelId())) {
                // Reached only when no jrtt channel is set; the ChannelReaderUtil value is stored
                // unchanged.
                String channel = ChannelReaderUtil.getChannel(context);
                Log.e(TAG, "广点通包Channel: " + channel);
                AppUtil.setChannelId(context, channel);
            } else if (!TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid())) {
                // Reached only when neither jrtt nor gdt is configured; the TurboHelper value is
                // stored as is.
                String channel = TurboHelper.getChannel(context);
                Log.e(TAG, "快手的Channel: " + channel);
                AppUtil.setChannelId(context, channel);
            } else {
                // Fallback when none of the three ad channels is configured.
                AppUtil.setChannelId(context, AppUtil.readChannelId(context));
            }

            LogUtil.i(TAG, "结束读取配置文件数据");
        } else {
            // The parse-failure path stores nothing, so every holder keeps its earlier or default
            // value.
            Toast.makeText(context, "解析配置文件异常", Toast.LENGTH_LONG).show();
        }
    }
}
