/*
 * Robolectric tests that call MultiSdkHandler entry points from a game Activity and check what can
 * be observed: which activity is started and which URL its WebView loads, which WeChat requests
 * are logged or sent, and which calls answer their Result. Host supplies the game activity, init,
 * login and the WeChat log. The first test follows a logged-in account into the cancellation and
 * service pages. The WeChat tests depend on a wxid and on WeChat being installed. The last test
 * checks that several calls stay silent and that setPayOrderListener keeps only the newest
 * listener.
 */
package com.meltavio.mutisdk.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.suspension.SuspensionActivityWeb;
import com.meltavio.sdk.v3.view.ServiceActivityWeb;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    private static String loaded(Activity web) {
        // The WebView is looked up through Host.view by the name hand_suspension_wb, and its
        // shadow records the last URL passed to loadUrl.
        return shadowOf((WebView) Host.view(web, "hand_suspension_wb")).getLastLoadedUrl();
    }

    @Test
    public void cancellationAndServicePagesCarryTheLoggedInAccount() throws Exception {
        Activity game = Host.game();
        Host.init(game);
        // The first success bundle from login supplies token, username and userid, which the
        // expected URLs below must contain.
        Bundle player = Host.login(game).successes.get(0);
        String token = player.getString("token");

        // onAccountShowDown starts SuspensionActivityWeb. Building that activity from the captured
        // Intent with setup() runs its lifecycle, so its WebView load can be read.
        MultiSdkHandler.getInstance().onAccountShowDown(game);
        Intent cancel = shadowOf(game).getNextStartedActivity();
        assertEquals(SuspensionActivityWeb.class.getName(), cancel.getComponent().getClassName());
        // The expected URL is FLOATURL plus cancellation/step with index 0, noBack 1, appId 1001,
        // the SDK version from DeviceConfig and the logged-in token, in exactly that order.
        assertEquals(SupensionConfig.FLOATURL + "cancellation/step?index=0&noBack=1&appId=1001&sversion="
                        + DeviceConfig.getSdkVersion() + "&token=" + token,
                loaded(Robolectric.buildActivity(SuspensionActivityWeb.class, cancel).setup().get()));

        MultiSdkHandler.getInstance().getOnlineService(game);
        Intent service = shadowOf(game).getNextStartedActivity();
        // The service page is identified by the Intent action ONLINE_SERVICE, and
        // ServiceActivityWeb is built from that Intent.
        assertEquals(SupensionConfig.ONLINE_SERVICE, service.getAction());
        ServiceActivityWeb web = Robolectric.buildActivity(ServiceActivityWeb.class, service).setup().get();
        String url = loaded(web);
        // Only a prefix and one fragment are matched, so other parameters may vary. The & on each
        // side keeps each match to whole parameters, and userId must come directly before token.
        assertTrue(url, url.startsWith(SupensionConfig.FLOATURL + "service?userName=" + player.getString("username") + "&"));
        assertTrue(url, url.contains("&userId=" + player.getString("userid") + "&token=" + token + "&"));
        ((SuspensionActivityWeb.GiftInterface) shadowOf((WebView) Host.view(web, "hand_suspension_wb"))
                .getJavascriptInterface("usercenter")).closeFloat();
        // Calling closeFloat on the usercenter JavaScript interface is expected to finish the
        // activity.
        assertTrue(web.isFinishing());
    }

    @Test
    public void weChatServiceRequestOnlyWithWxid() {
        Activity game = Host.game();
        MultiSdkHandler.getInstance().onHandWeChatService(game);
        // With no wxid stored, the call writes nothing to the WeChat log.
        assertTrue(Host.weChatLog().isEmpty());

        AppUtil.setWxid(game, "wx0123456789abcdef");
        MultiSdkHandler.getInstance().onHandWeChatService(game);
        List<String> log = Host.weChatLog();
        // The first log entry must carry the stored wxid as the appId.
        assertTrue(log.toString(), log.get(0).contains("appId = wx0123456789abcdef"));
        // WeChat is not installed here: the OpenSDK refuses the request and starts nothing
        assertTrue(log.toString(), log.get(log.size() - 1).startsWith("sendReq failed"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void shareGoesToWeChat() throws Exception {
        Activity game = Host.game();
        AppUtil.setWxid(game, "wx0123456789abcdef");
        Host.Result absent = new Host.Result();
        MultiSdkHandler.getInstance().gameShare(0, 0, 0, game, "标题", "描述", "http://127.0.0.1/share",
                "hand_v3_login_password", "", new HashMap<String, String>(), absent);
        Host.await(absent::answered);
        // Before WeChat is installed, the share answers exactly once, with a failure.
        assertEquals(1, absent.failures.size());

        Host.installWeChat(game);
        Host.Result shared = new Host.Result();
        MultiSdkHandler.getInstance().gameShare(0, 0, 0, game, "标题", "描述", "http://127.0.0.1/share",
                "hand_v3_login_password", "", new HashMap<String, String>(), shared);
        Host.await(shared::answered);
        // The request is rebuilt as SendMessageToWX.Req from the extras of the activity started on
        // the application, so its fields can be checked.
        SendMessageToWX.Req page = new SendMessageToWX.Req(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        // With all three leading ints at 0, the test expects a session-scene webpage message
        // carrying the title, a non-empty thumbnail from the named resource and the share URL.
        assertEquals(SendMessageToWX.Req.WXSceneSession, page.scene);
        assertEquals("标题", page.message.title);
        assertTrue(page.message.thumbData.length > 0);
        assertEquals("http://127.0.0.1/share", ((WXWebpageObject) page.message.mediaObject).webpageUrl);

        File picture = new File(game.getCacheDir(), "share.png");
        // Three bytes are enough, since only the file path is compared.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        MultiSdkHandler.getInstance().gameShare(1, 1, 1, game, "图片", "描述", "",
                "hand_v3_login_password", picture.getPath(), new HashMap<String, String>(), shared);
        // shared is reused, so the second share shows up as its second success.
        Host.await(() -> shared.successes.size() == 2);
        SendMessageToWX.Req image = new SendMessageToWX.Req(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        // With all three leading ints at 1 and a picture path, the expected message is an image
        // for the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
        assertEquals(picture.getPath(), ((WXImageObject) image.message.mediaObject).imagePath);
    }

    @Test
    public void shareAndThinCallsRouteAsWritten() throws Exception {
        Activity game = Host.game();
        Host.init(game);
        Host.Result answers = new Host.Result();
        // by runs from 0 to 3, with icon as the image name; this test stores no wxid.
        for (int by = 0; by <= 3; by++) {
            MultiSdkHandler.getInstance().gameShare(by, 0, 0, game, "标题", "描述", "http://127.0.0.1/share",
                    "icon", "", new HashMap<String, String>(), answers);
        }
        MultiSdkHandler.getInstance().queryPayOrder(game, new HashMap<String, String>(), answers);
        MultiSdkHandler.getInstance().goToForum(game, new HashMap<String, String>(), answers);
        MultiSdkHandler.getInstance().bindingLoginType(game, 1, answers);
        MultiSdkHandler.getInstance().onHandEvent("level_up", new Bundle());
        // Host.await is passed a condition that is already true before the silence checks.
        Host.await(() -> true);
        // None of these calls may answer the shared Result or start an activity on the game.
        assertFalse(answers.answered());
        assertNull(shadowOf(game).getNextStartedActivity());

        Host.Result first = new Host.Result();
        Host.Result second = new Host.Result();
        // setPayOrderListener keeps a single listener: the second call replaces the first in
        // AppUtil_OuterAccess.singlePayOrderListener, with the middle argument null both times.
        MultiSdkHandler.getInstance().setPayOrderListener(game, null, first);
        assertSame(first, AppUtil_OuterAccess.singlePayOrderListener);
        MultiSdkHandler.getInstance().setPayOrderListener(game, null, second);
        assertSame(second, AppUtil_OuterAccess.singlePayOrderListener);
    }
}
