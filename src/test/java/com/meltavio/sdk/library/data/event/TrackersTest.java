/*
 * These Robolectric tests follow the ad and analytics trackers through init, login, role
 * submission and payment. AppUserActionMaster is rebuilt before each test; adTrackers stores a key
 * for each tracker, and a second init of the master starts the trackers that have keys. Tracker
 * lists persist across tests, so each test counts a list before acting and compares only what was
 * added. Payment runs through the HandV3PayActivity cashier: its WebView URL carries data for each
 * tracker, and its JavaScript interface "fee" completes an order.
 */
package com.meltavio.sdk.library.data.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.gism.sdk.GismSDK;
import com.google.gson.JsonParser;
import com.iqiyi.qilin.trans.QiLinTrans;
import com.kwai.monitor.log.TurboAgent;
import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.init.HandInit;
import com.meltavio.sdk.v3.pay.HandV3PayActivity;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    /** As in a new process: the master is built again at the application's start and keeps this application. */
    @Before
    public void newMaster() throws Exception {
        // The singleton field is cleared by reflection so getInstance builds a new master, which
        // is then initialised with the application.
        Field instance = AppUserActionMaster.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppUserActionMaster.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Every ad tracker's keys, as SdkDataConfig stores them from the config file. */
    private static void adTrackers(Application app) {
        // Stores one key per tracker, the jrtt appid through AppUtil and the rest through
        // CacheHandler; the Baidu id is text that later reads as the int 8001.
        CacheHandler c = CacheHandler.getInstance();
        AppUtil.setJrttAppid(app, "jr-1");
        c.setGdtAppSecretKey("gdt-key");
        c.setGdtUserActionSetID("gdt-set");
        c.setBaiduAppId("8001");
        c.setKuaishouAppid("ks-1");
        c.setAiqiyiAppid("qy-1");
        c.setGismAppId("gm-1");
    }

    /**
     * Copies the tail from index from, so later additions to the list do not change the returned
     * list.
     */
    private static List<String> since(List<String> list, int from) {
        return new ArrayList<>(list.subList(from, list.size()));
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    /** What every tracker stand-in holds, to see that nothing reached them. */
    private static String trackerState() {
        // Joins every tracker's counts and settings into one string, so a single equals check
        // shows that nothing changed.
        return Arrays.asList(AppLog.EVENTS.size(), AppLog.config, AppLog.userUniqueId, GDTAction.ACTIONS.size(),
                GDTAction.appSecretKey, GDTAction.privateController, BaiduAction.ACTIONS.size(), BaiduAction.appKey,
                BaiduAction.privacyStatus, TurboAgent.EVENTS.size(), TurboAgent.config, QiLinTrans.TRANS.size(),
                QiLinTrans.appId, QiLinTrans.resumeCount, GismSDK.EVENTS.size(), GismSDK.config,
                Tracking.EVENTS.size(), Tracking.parameters).toString();
    }

    private static HandV3PayActivity cashier(Activity game, double price) {
        HandV3AppConfig.handPayOrder = "";
        MultiSdkHandler.getInstance().gamePay(game, "gift", "礼包", price, "CP9", "s1", "角色", 1, 1, new Host.Result());
        // gamePay starts the cashier with an intent; Robolectric builds the activity from that
        // intent, and setup takes it through create, start and resume.
        return Robolectric.buildActivity(HandV3PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static String payUrl(HandV3PayActivity cashier) {
        return shadowOf((WebView) cashier.findViewById(Utils.getIdentifier("hand_v3_pay_wv", "id"))).getLastLoadedUrl();
    }

    @Test
    public void configuredAdTrackersStartAndHearResumeRegisterAndLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        adTrackers(app);
        // init runs again now that keys are stored, because the init in @Before ran with none.
        AppUserActionMaster.getInstance().init(app);
        assertEquals(8001, BaiduAction.appId);
        assertEquals("gm-1", GismSDK.config.appId);
        int gdt = GDTAction.ACTIONS.size(), gism = GismSDK.EVENTS.size(), qy = QiLinTrans.TRANS.size();
        int tt = AppLog.EVENTS.size(), bd = BaiduAction.ACTIONS.size(), ks = TurboAgent.EVENTS.size();

        Activity game = Host.game();
        // The tracker settings checked next are set by Host.init, after the master's init has
        // already run.
        Host.init(game);
        assertEquals("jr-1", AppLog.config.appId);
        assertEquals(1, AppUtil.getIsOpenJrttData(game));
        assertEquals("ks-1", TurboAgent.config.appId);
        assertEquals("qy-1", QiLinTrans.appId);
        assertEquals(1, BaiduAction.privacyStatus);
        assertEquals("gdt-set", GDTAction.userActionSetId);
        assertEquals(Arrays.asList("START_APP"), since(GDTAction.ACTIONS, gdt));
        assertEquals(AppUtil.getNewDeviceId(game), GDTAction.privateController.getDevImei());
        // GDT gets the new device id but is told it may not read phone state.
        assertFalse(GDTAction.privateController.isCanUsePhoneState());
        assertEquals(Arrays.asList("launch"), since(GismSDK.EVENTS, gism));

        int resumes = QiLinTrans.resumeCount;
        MultiSdkHandler.getInstance().onResume(game);
        assertEquals(resumes + 1, QiLinTrans.resumeCount);

        Host.login(game);
        String user = HandV3AppConfig.sUserId;
        assertEquals(user, AppLog.userUniqueId);
        // A new user's login records register on each tracker; QiLinTrans and Baidu also record a
        // login, and Kuaishou records app_active before register.
        assertEquals(Arrays.asList("register {method=register, success=true}"), since(AppLog.EVENTS, tt));
        assertEquals(Arrays.asList("register", "login"), since(QiLinTrans.TRANS, qy));
        assertEquals("REGISTER {method=register, success=true}", last(GDTAction.ACTIONS));
        assertEquals(Arrays.asList("app_active", "register"), since(TurboAgent.EVENTS, ks));
        assertEquals("register {success=true, type=register}", last(GismSDK.EVENTS));
        List<String> baidu = since(BaiduAction.ACTIONS, bd);
        // Baidu's actions carry JSON after the action name, and the login action includes the user
        // id.
        assertTrue(baidu.toString(), baidu.size() == 2 && baidu.get(0).startsWith("REGISTER {")
                && baidu.get(1).startsWith("LOGIN {") && baidu.get(1).contains("\"userid\":\"" + user + "\""));
    }

    @Test
    public void orderAndPaymentReachEachAdTrackerInItsOwnUnit() throws Exception {
        StandInServer server = Host.server();
        Application app = RuntimeEnvironment.getApplication();
        adTrackers(app);
        AppUserActionMaster.getInstance().init(app);
        Activity game = Host.game();
        Host.init(game);
        // Price 1.13; AppLog's check_out event shows amount=1, the whole-yuan part of the price.
        HandV3PayActivity cashier = cashier(game, 1.13);
        assertEquals("check_out {type=, name=礼包, id=gift, num=1, virtual=false, virtualCurrency=, currency=¥, success=true, amount=1}",
                last(AppLog.EVENTS));

        // The order is created directly on the server with the same money and product name, then
        // marked paid so the payment check below succeeds.
        Request request = new Request.Builder().url(server.baseUrl() + "api/pay/params")
                .post(new FormBody.Builder().add("noLogin", "1").add("money", "1.13").add("proName", "礼包").build()).build();
        String order;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            order = JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").getAsString();
        }
        server.markOrderPaid(order);
        // The page's "fee" interface is called directly, as the web page would call it.
        HandV3PayActivity.WebviewJavascriptInterface fee = (HandV3PayActivity.WebviewJavascriptInterface) shadowOf(
                (WebView) cashier.findViewById(Utils.getIdentifier("hand_v3_pay_wv", "id"))).getJavascriptInterface("fee");
        fee.checkOrderForm(order);
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + order + "\"}}");
        // The prepared Alipay result names the same order, so the result refers to the order that
        // was just checked.
        PayTask.setNextResult(paid);
        int tt = AppLog.EVENTS.size();
        fee.alipay("app_id=1&biz_content=paid");
        // A new AppLog event is the sign that the payment result was handled.
        Host.await(() -> AppLog.EVENTS.size() > tt);

        // Each tracker gets 1.13 in its own unit: AppLog amount=1, GDT value=100 (1 × 100),
        // QiLinTrans money 1, Kuaishou and Gism 1.0, and Baidu purchase_money 113 with pay_amount
        // "1.13".
        assertEquals("purchase {type=, name=礼包, id=gift, num=1, channel=, currency=¥, success=true, amount=1}",
                last(AppLog.EVENTS));
        assertEquals("PURCHASE {type=, name=礼包, id=gift, num=1, channel=, currency=, value=100, success=true}",
                last(GDTAction.ACTIONS));
        assertEquals("purchase {\"money\":1}", last(QiLinTrans.TRANS));
        assertEquals("pay 1.0", last(TurboAgent.EVENTS));
        assertEquals("pay {success=true, amount=1.0}", last(GismSDK.EVENTS));
        JSONObject baidu = new JSONObject(last(BaiduAction.ACTIONS).substring("PURCHASE ".length()));
        assertEquals(113, baidu.getInt("purchase_money"));
        assertEquals("1.13", baidu.getString("pay_amount"));
    }

    @Test
    public void emptyConfigStartsAndTellsNoTracker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set to 1 here; the check below expects init with no jrtt appid to bring it back to 0.
        AppUtil.setIsOpenJrttData(app, 1);
        // The snapshot is taken before the master starts, so anything init, login or payment sends
        // to a tracker would change it.
        String before = trackerState();
        AppUserActionMaster.getInstance().init(app);
        Activity game = Host.game();
        Host.init(game);
        MultiSdkHandler.getInstance().onResume(game);
        Host.login(game);
        cashier(game, 6.0);
        HashMap<String, String> pay = new HashMap<>();
        pay.put("content_num", "1");
        pay.put("pay_amount", "6.0");
        // Action 13 goes straight to the master; with no keys stored, it must reach no tracker.
        AppUserActionMaster.getInstance().setUserAction(13, pay);
        assertEquals(0, AppUtil.getIsOpenJrttData(game));
        assertEquals(before, trackerState());
    }

    @Test
    public void reyunAndYiTianFollowTheGameAndFillThePayPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both keys are stored before Host.init, so Reyun starts with this appid and the game's
        // channel id.
        AppUtil.setDataRecordTrackingAppid(app, "track-9");
        AppUtil.setYtAppKey("yt-1");
        Activity game = Host.game();
        Host.init(game);
        assertEquals("track-9", Tracking.parameters.appKey);
        assertEquals(AppUtil.getChannelId(game), Tracking.parameters.channelId);
        int events = Tracking.EVENTS.size();
        Host.login(game);
        String user = HandV3AppConfig.sUserId;
        assertEquals(Arrays.asList("register {account=" + user + "}", "login {account=" + user + "}"),
                since(Tracking.EVENTS, events));

        String url = payUrl(cashier(game, 6.0));
        // trackData is URL-encoded JSON between "&trackData=" (11 characters) and
        // "&solarEngine_data=".
        String track = url.substring(url.indexOf("&trackData=") + 11, url.indexOf("&solarEngine_data="));
        JSONObject reyun = new JSONObject(URLDecoder.decode(track, "utf-8"));
        assertEquals("track-9", reyun.getString("track_appid"));
        assertEquals(AppUtil.getNewDeviceId(game), reyun.getString("track_imei"));
        assertEquals("android", reyun.getString("track_ryos"));
        // yitian_data is the last parameter and is parsed without decoding; 13 is the length of
        // "&yitian_data=".
        JSONObject yiTian = new JSONObject(url.substring(url.indexOf("&yitian_data=") + 13));
        assertEquals("yt-1", yiTian.getString("appKey"));
        assertEquals(1, yiTian.get("osType"));
        assertEquals(RequestMapUtils.verdictDevice(), yiTian.getString("imei"));

        AppUtil.setYtAppKey("");
        // With an empty YiTian key, the pay URL no longer carries yitian_data.
        assertFalse(payUrl(cashier(game, 6.0)).contains("yitian_data"));
    }

    @Test
    public void thinkingDataAndTheGameLogFollowInitLoginAndRole() throws Exception {
        StandInServer server = Host.server();
        Application app = RuntimeEnvironment.getApplication();
        CacheHandler.getInstance().setTAAppid("ta-1");
        CacheHandler.getInstance().setThinkingAnalytiupload(server.baseUrl() + "ta");
        // Fetches the ThinkingAnalytics instance for appid ta-1 and this upload URL, so the test
        // can read the events the SDK adds to it.
        ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(app, "ta-1", server.baseUrl() + "ta"));
        int from = ta.events.size();
        int logs = server.recorded("api/log/gameLog").size();
        Activity game = Host.game();
        Host.init(game);
        Host.login(game);
        String user = HandV3AppConfig.sUserId;
        assertEquals(ta.getDistinctId(), HandV3AppConfig.DistinctId);
        assertEquals(5, ta.autoTrackTypes.size());
        List<String> seen = new ArrayList<>();
        for (JSONObject e : ta.events.subList(from, ta.events.size())) {
            JSONObject p = e.getJSONObject("properties");
            assertEquals(DeviceConfig.getAndroidId(game), p.getString("sdk_device_id"));
            assertEquals("1001", p.getString("sdk_channel_id"));
            String name = e.getString("#event_name");
            // Only sdk_login_verify is required to carry the logged-in user id.
            assertTrue(!name.equals("sdk_login_verify") || p.getString("sdk_user_id").equals(user));
            // Each event becomes its name, state, login type and appid, with optString giving ""
            // for a missing property; sdk_active therefore reads "sdk_active success " followed by
            // two spaces.
            seen.add(name + " " + p.optString("sdk_state") + " " + p.optString("sdk_login_type") + " " + p.optString("sdk_appid"));
        }
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("sdk_active success  ", "sdk_ingame success  ",
                "sdk_login  0 ", "sdk_register success 0 1001", "sdk_login_verify success 0 ")));

        HashMap<String, Object> role = new HashMap<>();
        role.put("roleid", "R-1");
        MultiSdkHandler.getInstance().submitRoleInfo(role);
        // Submitting the role sets the analytics account id to its roleid.
        assertEquals("R-1", ta.getAccountId());

        // The wait is for step5; step1, step2 and step5 must all be in the game log added by this
        // test.
        Host.await(() -> server.recorded("api/log/gameLog").stream().anyMatch(log -> "step5".equals(log.get("tag"))));
        List<String> steps = new ArrayList<>();
        List<Map<String, String>> gameLog = server.recorded("api/log/gameLog");
        for (Map<String, String> log : gameLog.subList(logs, gameLog.size())) {
            steps.add(log.get("tag") + " " + log.get("content"));
        }
        assertTrue(steps.toString(), steps.containsAll(Arrays.asList("step1 激活成功", "step2 启动登录弹框", "step5 登录成功")));
    }

    @Test
    public void solarEngineInstallIsReportedOnceEvenAfterAnotherEvent() throws Exception {
        StandInServer server = Host.server();
        Activity game = Host.game();
        Host.init(game);
        // Clearing the stored SolarEngine id makes the next _appInstall count as the first.
        SharedPrefUtils.setsolarEnginerId(game, "");
        List<Map<String, String>> sent = server.recorded("api/log/solarEngine");
        int from = sent.size();
        HandInit.solarEnginer("_appEnd");
        Host.await(() -> server.recorded("api/log/solarEngine").size() == from + 1);
        // The pause and the empty wait let work from the first send settle before the install is
        // reported.
        Thread.sleep(300);
        Host.await(() -> true);
        HandInit.solarEnginer("_appInstall");
        // Reporting the install stores an id, and the wait is for that id to appear.
        Host.await(() -> !SharedPrefUtils.getsolarEnginerId(game).isEmpty());
        HandInit.solarEnginer("_appInstall");
        HandInit.solarEnginer("_appEnd");
        // The second _appInstall, made with the id already stored, is not sent, so only three
        // events arrive: end, install, end.
        Host.await(() -> server.recorded("api/log/solarEngine").size() == from + 3);
        List<String> events = new ArrayList<>();
        for (Map<String, String> event : server.recorded("api/log/solarEngine").subList(from, from + 3)) {
            events.add(event.get("eventName"));
        }
        assertEquals(Arrays.asList("_appEnd", "_appInstall", "_appEnd"), events);
    }
}
