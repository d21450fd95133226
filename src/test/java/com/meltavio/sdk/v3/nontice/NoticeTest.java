/*
 * Robolectric tests that drive the notice, coupon and image-notice dialogs through the SDK while
 * toggling flags in the settings of the server that Host runs. setUp and tearDown put the shared
 * server settings, the dialogs' static tick flags and RxJava's scheduler hooks back, so each test
 * starts from the same state. The helpers shown(), close() and url() read the most recent
 * Robolectric dialog, click its checkbox and close icon, and read the address its WebView was last
 * asked to load. The tests cover the notice-then-coupons order after role submission, same-day
 * suppression by the ticked box, the coupons-only path and the delayed image notice.
 */
package com.meltavio.sdk.v3.nontice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.server.Settings;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Shared with the server that Host runs, so any flag set here changes the server's answers
     * until tearDown resets it.
     */
    private Settings settings;

    @Before
    public void setUp() throws Exception {
        settings = Host.server().settings;
        settings.noticeImage = "";
        // Both flags are static, so they are cleared here rather than assumed false; a tick left
        // by an earlier test would otherwise change which dialogs appear.
        HandV3NoticeDialog.nIsChecked = false;
        HandV3CouponsDialog.nIsChecked = false;
    }

    @After
    public void tearDown() {
        settings.noticeOn = false;
        settings.couponsOn = false;
        settings.noticeImage = "";
        // Removes the computation scheduler handler that the image test installs, so later tests
        // run on the normal schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Returns null both when no dialog was created and when the latest one has been dismissed, so
     * an instanceof check in a wait fails in both cases.
     */
    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Closes a notice or coupon dialog with its close icon, its "not today" box ticked or not. */
    private static void close(Dialog d, boolean tick) {
        // The box is clicked before the close icon so that the close handler reads the ticked
        // state.
        if (tick) {
            ((CheckBox) d.findViewById(Utils.getIdentifier("checkbox", "id"))).performClick();
        }
        d.findViewById(Utils.getIdentifier("hand_v3_dialog_notice_close_iv", "id")).performClick();
        // Every caller relies on the close icon dismissing the dialog at once.
        assertFalse(d.isShowing());
    }

    private static String url(Dialog d) {
        // Robolectric's WebView shadow only records the requested URL, so this returns the address
        // the dialog asked for without loading it.
        return shadowOf((WebView) d.findViewById(Utils.getIdentifier("webNotice", "id"))).getLastLoadedUrl();
    }

    @Test
    public void roleInfoIsSentThenNoticeThenCoupons() throws Exception {
        // With both flags on, the notice has to appear first and the coupons only after it closes.
        settings.noticeOn = true;
        settings.couponsOn = true;
        Activity game = Host.game();
        Host.init(game);
        Host.login(game);
        HashMap<String, Object> role = new HashMap<>();
        role.put("roleid", "R-77");
        role.put("rolename", "剑客");
        role.put("rolelevel", "12");
        role.put("zoneid", "3");
        role.put("zonename", "三区");
        // Submitting the role is the only step here that can start the dialogs, so the wait below
        // also proves the submission reached them.
        MultiSdkHandler.getInstance().submitRoleInfo(role);

        Host.await(() -> shown() instanceof HandV3NoticeDialog);
        List<Map<String, String>> roles = Host.server().recorded("api/collect/roleInfo");
        // The last recorded request is used because earlier steps may already have posted role
        // info. The game-side keys roleid and rolename arrive as roleId and roleName.
        Map<String, String> sent = roles.get(roles.size() - 1);
        assertEquals("R-77", sent.get("roleId"));
        assertEquals("剑客", sent.get("roleName"));
        assertEquals(HandV3AppConfig.sToken, sent.get("token"));
        List<Map<String, String>> versions = Host.server().recorded("api/log/apkVersion");
        assertEquals(HandV3AppConfig.sUserId, versions.get(versions.size() - 1).get("userId"));
        String notice = url(shown());
        assertTrue(notice, notice.startsWith(SupensionConfig.FLOATURL + "welfare?&appId=1001&"));
        assertTrue(notice, notice.contains("&token=" + HandV3AppConfig.sToken + "&referName=notice"));

        // Closing unticked is what brings up the coupons dialog next.
        close(shown(), false);
        Dialog coupons = shown();
        assertTrue(coupons instanceof HandV3CouponsDialog);
        assertTrue(url(coupons), url(coupons).startsWith(SupensionConfig.FLOATURL + "notice/coupon?"));
        close(coupons, true);
        // Ticking the coupon box stores today as the coupon date only. The notice date was closed
        // unticked and so stays different, which shows that the two dates are kept apart.
        assertEquals(AppUtil.getThisDataTime(), AppUtil.getCouponData(game));
        assertNotEquals(AppUtil.getThisDataTime(), AppUtil.getDataTime(game));
    }

    @Test
    public void noticeUntilTickedAwayForTheDayCouponsOnlyWithTheirFlag() throws Exception {
        Activity game = Host.game();
        Host.init(game);
        int today = AppUtil.getThisDataTime();
        // A one-element array lets the anonymous callback increment a counter the test can read.
        // Each finished notice flow adds exactly one.
        final int[] ends = {0};
        ICallBack<String> end = new ICallBack<String>() {
            @Override
            public void onSuccess(int type, String data) {
                ends[0]++;
            }

            @Override
            public void onFail(int type, String failMsg) {
            }
        };
        settings.noticeOn = true;
        settings.couponsOn = true;
        // the back key closes the notice, then the coupons, as their close icons do
        HandNoticeInit.init(game, end);
        Host.await(() -> shown() instanceof HandV3NoticeDialog);
        // The back key must end each dialog the way its close icon does, so the flow still reaches
        // its single end call.
        shown().onBackPressed();
        Host.await(() -> shown() instanceof HandV3CouponsDialog);
        shown().onBackPressed();
        Host.await(() -> ends[0] == 1);
        assertNull(shown());
        settings.couponsOn = false;
        // The first pass closes unticked and leaves the stored date unchanged. The second pass
        // ticks the box and stores today.
        for (boolean tick : new boolean[]{false, true}) {
            HandNoticeInit.init(game, end);
            Host.await(() -> shown() instanceof HandV3NoticeDialog);
            close(shown(), tick);
            assertEquals(tick, today == AppUtil.getDataTime(game));
        }
        // One end from the back-key flow plus one from each of the two loop passes gives 3.
        assertEquals(3, ends[0]);
        // With today stored and coupons off, init shows nothing but still reports its end, so the
        // count reaches 4.
        HandNoticeInit.init(game, end);
        Host.await(() -> ends[0] == 4);
        assertNull(shown());

        settings.noticeOn = false;
        settings.couponsOn = true;
        // With the notice off, only coupons appear. Ticking them makes the next init end without a
        // dialog, so the count goes from 5 to 6.
        HandNoticeInit.init(game, end);
        Host.await(() -> shown() instanceof HandV3CouponsDialog);
        close(shown(), true);
        HandNoticeInit.init(game, end);
        Host.await(() -> ends[0] == 6);
        assertNull(shown());
    }

    @Test
    public void imageNoticeThreeSecondsAfterInitOnceADay() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler delay now waits on this clock, so the three-second wait
        // passes only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        settings.noticeImage = "notice.png";
        // Cleared so the wait below can tell when init has stored the image address.
        HandV3AppConfig.Notice_Content = "";
        Activity game = Host.game();
        Host.init(game);
        Host.await(() -> !HandV3AppConfig.Notice_Content.isEmpty());
        // The address is the server base plus "files/" plus the configured image name.
        assertEquals(Host.server().baseUrl() + "files/notice.png", HandV3AppConfig.Notice_Content);
        // 2900 ms is short of the 3000 ms delay, so no dialog may appear yet.
        clock.advanceTimeBy(2900, TimeUnit.MILLISECONDS);
        Host.await(() -> true);
        assertNull(shown());
        // Another 100 ms brings the clock to exactly 3000 ms, which is when the image dialog has
        // to appear.
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        Host.await(() -> shown() instanceof HandV3NewNoticeDialog);
        Dialog image = shown();
        // Showing the image notice records today at once, before any tap. This is why the second
        // init below must not show it again.
        assertEquals(AppUtil.getThisDataTime(), AppUtil.getDataTime(game));
        image.findViewById(Utils.getIdentifier("notice_content_image", "id")).performClick();
        assertFalse(image.isShowing());

        HandV3AppConfig.Notice_Content = "";
        Host.init(Host.game());
        Host.await(() -> !HandV3AppConfig.Notice_Content.isEmpty());
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        Host.await(() -> true);
        // The same dialog object is still the latest, so the second init created no dialog.
        assertSame(image, ShadowDialog.getLatestDialog());

        // the caller hears the notice's answer; a game screen left within the 3 seconds gets no dialog
        AppUtil.setDataTime(game, 0);
        final List<String> heard = new ArrayList<>();
        HandNewNotice.initNotice(game, new ICallBack<String>() {
            @Override
            public void onSuccess(int type, String data) {
                heard.add(data);
            }

            @Override
            public void onFail(int type, String failMsg) {
            }
        });
        Host.await(() -> !heard.isEmpty());
        // The callback receives the same image address that init stored.
        assertEquals(Host.server().baseUrl() + "files/notice.png", heard.get(0));
        // The game screen finishes before the clock passes 3 seconds, so the delayed dialog finds
        // it gone.
        game.finish();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        Host.await(() -> true);
        assertSame(image, ShadowDialog.getLatestDialog());
    }
}
