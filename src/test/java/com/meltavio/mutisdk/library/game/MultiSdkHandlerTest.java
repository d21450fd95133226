/*
 * These Robolectric tests drive MultiSdkHandler through the calls a game makes: gameInit against
 * the test server's settings, two failure paths, role info and share with no channel, and the
 * activity lifecycle through destroy. Each test starts from Host.server() and Host.game(). It then
 * sets server Settings and static HandV3AppConfig fields before init, and puts them back in a
 * finally block, because those values are static and every later test in the run sees them.
 * Results come back through a Host.Result, which collects successes, failures and the last code.
 */
package com.meltavio.mutisdk.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.qilin.trans.QiLinTrans;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.sdk.library.config.DebugUrl;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.nontice.HandV3NewNoticeDialog;
import com.meltavio.sdk.v3.suspension.SuspensionView;
import com.meltavio.sdk.v3.suspension.SuspensionWindowUtil;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.UpdateDialog;
import com.reyun.tracking.sdk.Tracking;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.Settings;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MultiSdkHandlerTest {

    /** The game's start: the own channel (usesdk 0) built, then gameInit. */
    private static Host.Result init(Activity game) {
        // usesdk is stored before the channel interface is built, so the interface is made for
        // channel 0; the same appid and key go to both calls.
        AppUtil.setGameUseSdk(game, 0);
        MultiSdkInterfaceUtil.setMultiSdkInterface(game, "1001", "meltavio_demo_key");
        Host.Result result = new Host.Result();
        // gameInit answers later through the result, so callers wait on result.answered() instead
        // of reading it right away.
        MultiSdkHandler.getInstance().gameInit(game, "1001", "meltavio_demo_key", result);
        return result;
    }

    @Test
    public void initActivatesThenIngameSettingsApplyAndANewerVersionOffersUpdate() throws Exception {
        StandInServer server = Host.server();
        Settings s = server.settings;
        // Each value primed in HandV3AppConfig below is the opposite of what the in-game settings
        // should set: sIsShowFloat goes from 0 to 1, and both switches go from 1 to 0. A passing
        // assertion therefore shows a change, not a leftover.
        s.floatBall = true;
        s.customerServiceQQ = "800100200";
        s.customerServiceTel = "400-600-7000";
        s.oneClickLogin = 0;
        s.firstkind = "1,2";
        // One above the app's own version code, so the server offers a newer build and an
        // UpdateDialog appears; the next test uses the equal code and gets the notice instead.
        s.updateVersion = Utils.getVersionCode() + 1;
        HandV3AppConfig.sIsShowFloat = "0";
        HandV3AppConfig.sOneClickLoginSwitch = 1;
        HandV3AppConfig.sOpenWechar = 1;
        try {
            Activity game = Host.game();
            Host.Result result = init(game);
            // The callback alone is not enough, so the wait also requires the update dialog to be
            // the latest dialog.
            Host.await(() -> result.answered() && ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            assertEquals("初始化完成", result.successes.get(0).getString("gameInit"));
            List<Map<String, String>> activations = server.recorded("api/sdk/active");
            // Only the last activation is compared, because earlier tests in the same run also
            // post to api/sdk/active.
            assertEquals(AppUtil.getNewDeviceId(game), activations.get(activations.size() - 1).get("deviceId"));
            assertEquals("1", HandV3AppConfig.sIsShowFloat);
            assertEquals("800100200", HandV3AppConfig.sQQContent);
            assertEquals("400-600-7000", HandV3AppConfig.sPhoneContent);
            assertEquals(0, HandV3AppConfig.sOneClickLoginSwitch);
            // sOpenWechar ends at 0 with firstkind "1,2"; the next test leaves firstkind alone and
            // sOpenWechar stays 1.
            assertEquals(0, HandV3AppConfig.sOpenWechar);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            // The title text embeds updateVersion, so it changes whenever the version code does.
            assertEquals("发现新版本(" + s.updateVersion + ")",
                    ((TextView) update.findViewById(Utils.getIdentifier("hand_v3_update_title_tv", "id"))).getText().toString());
            assertEquals(s.updateContent,
                    ((TextView) update.findViewById(Utils.getIdentifier("hand_v3_update_content_tv", "id"))).getText().toString());
        } finally {
            // A fresh Settings supplies the default values to restore; the HandV3AppConfig statics
            // are reset by hand to the values the other tests start from.
            Settings d = new Settings();
            s.floatBall = d.floatBall;
            s.customerServiceQQ = d.customerServiceQQ;
            s.customerServiceTel = d.customerServiceTel;
            s.oneClickLogin = d.oneClickLogin;
            s.firstkind = d.firstkind;
            s.updateVersion = d.updateVersion;
            HandV3AppConfig.sQQContent = "";
            HandV3AppConfig.sPhoneContent = "";
            HandV3AppConfig.sOneClickLoginSwitch = 1;
            HandV3AppConfig.sOpenWechar = 1;
            HandV3AppConfig.forcedUpdate = false;
        }
    }

    @Test
    public void currentVersionOffersNoUpdateButTheImageNoticeShows() throws Exception {
        StandInServer server = Host.server();
        // Equal to the app's version code, so no update is offered.
        server.settings.updateVersion = Utils.getVersionCode();
        server.settings.noticeImage = "notice.png";
        HandV3AppConfig.sOpenWechar = 1;
        try {
            Activity game = Host.game();
            Host.Result result = init(game);
            // The wait accepts any dialog; the next line then requires it to be the notice dialog.
            Host.await(() -> result.answered() && ShadowDialog.getLatestDialog() != null);
            assertTrue(ShadowDialog.getLatestDialog() instanceof HandV3NewNoticeDialog);
            // The notice image name is served under files/ on the server, e.g. notice.png becomes
            // baseUrl + "files/notice.png".
            assertEquals(server.baseUrl() + "files/notice.png", HandV3AppConfig.Notice_Content);
            // Showing the notice stores today's date, which getDataTime reads back.
            assertEquals(AppUtil.getThisDataTime(), AppUtil.getDataTime(game));
            assertEquals(1, HandV3AppConfig.sOpenWechar);
        } finally {
            server.settings.updateVersion = 0;
            server.settings.noticeImage = "";
        }
    }

    @Test
    public void initFailsWhenTheServerRefusesOrIsDown() throws Exception {
        // Port 0 lets the OS pick a free port. Every path answers HTTP 200 with errCode 0 and a
        // message, and init reports that as code 1 with the message as the failure text.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] body = "{\"errCode\":0,\"msg\":\"应用未开通\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        int closedPort;
        // The socket is opened only to learn a free port and is closed at once, so nothing listens
        // there and connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            Activity game = Host.game();
            // DebugUrl sends the SDK's requests to this server; it is switched again below for the
            // closed port.
            DebugUrl.setUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            Host.Result refused = init(game);
            Host.await(refused::answered);
            assertEquals(1, refused.lastCode);
            assertEquals("应用未开通", refused.failures.get(0));

            DebugUrl.setUrl("http://127.0.0.1:" + closedPort + "/");
            Host.Result down = init(game);
            Host.await(down::answered);
            assertEquals(1, down.lastCode);
            assertEquals("网络连接失败，请检查网络", down.failures.get(0));
            assertTrue(refused.successes.isEmpty() && down.successes.isEmpty());
        } finally {
            refusing.stop(0);
            // Calling Host.server() again points the SDK back at the shared server after DebugUrl
            // was aimed elsewhere.
            Host.server();
        }
    }

    @Test
    public void initWithoutAChannelFailsAndRoleInfoAndShareStillRun() throws Exception {
        StandInServer server = Host.server();
        Activity game = Host.game();
        Host.init(game);
        Host.login(game);
        // With the channel interface cleared, gameInit fails at once: its failure is read right
        // after the call, with no wait.
        MultiSdkInterfaceImpl.getInstance().setMultiSdkInterface(null);
        Host.Result result = new Host.Result();
        MultiSdkHandler.getInstance().gameInit(game, "1001", "meltavio_demo_key", result);
        assertEquals(1, result.failures.size());
        assertEquals(1, result.lastCode);

        // The count is taken before submitting, so the wait looks for exactly one more roleInfo
        // post.
        int roles = server.recorded("api/collect/roleInfo").size();
        HashMap<String, Object> role = new HashMap<>();
        role.put("roleid", "R-5");
        MultiSdkHandler.getInstance().submitRoleInfo(role);
        Host.await(() -> server.recorded("api/collect/roleInfo").size() == roles + 1);
        Host.Result shared = new Host.Result();
        // With no channel, gameShare never calls back; this is checked right away, not after a
        // wait.
        MultiSdkHandler.getInstance().gameShare(3, 0, 0, game, "标题", "描述", "https://share.example/", "", "", new HashMap<String, String>(), shared);
        assertFalse(shared.answered());
    }

    @Test
    public void lifecycleReachesTheTrackersAndDestroyClearsTheBallAndRecorder() throws Exception {
        Host.server();
        Activity game = Host.game();
        // The tracking appid is stored before init, so the tracker keyed by it is running when
        // destroy later sends its exit event.
        AppUtil.setDataRecordTrackingAppid(game, "track-1");
        Host.await(init(game)::answered);
        // Set after init; onResume then reaches QiLinTrans, which counts it in resumeCount.
        CacheHandler.getInstance().setAiqiyiAppid("qy-1");
        int resumes = QiLinTrans.resumeCount;
        MultiSdkHandler.getInstance().onStart(game);
        MultiSdkHandler.getInstance().onResume(game);
        MultiSdkHandler.getInstance().onPause(game);
        MultiSdkHandler.getInstance().onStop(game);
        // Of the four lifecycle calls, only onResume adds to resumeCount, so the count rises by
        // exactly one.
        assertEquals(resumes + 1, QiLinTrans.resumeCount);

        SuspensionWindowUtil.getInstance().init(game).showSuspensionView();
        View ball = null;
        // Scans every view in the window manager and keeps the last SuspensionView found.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            ball = v instanceof SuspensionView ? v : ball;
        }
        // The ball is not attached yet when showSuspensionView returns, so the test waits for it.
        Host.await(ball::isAttachedToWindow);
        int events = Tracking.EVENTS.size();
        MultiSdkHandler.getInstance().onDestroy(game);
        assertFalse(ball.isAttachedToWindow());
        // The event at the index counted before destroy must be exit, so it is the first event
        // destroy records.
        assertEquals("exit", Tracking.EVENTS.get(events));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Hand")) {
            logged.add(item.msg);
        }
        // Lifecycle calls log under tag Hand as the activity's class name followed by ":onStop" or
        // ":onDestroy".
        assertTrue(logged.toString(), logged.containsAll(Arrays.asList(game.getClass().getName() + ":onStop", game.getClass().getName() + ":onDestroy")));
    }
}
