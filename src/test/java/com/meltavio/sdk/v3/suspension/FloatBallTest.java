/*
 * Robolectric tests for the floating ball window that the SDK adds to the game's window manager
 * after login when the server's floatBall flag is on. ball() finds the SuspensionView among the
 * window manager's views. tap() sends a down/up pair on the ball and builds the user-centre
 * activity from the intent it starts, and js() fetches that page's "usercenter" bridge. The tests
 * check the page URL and link handling, closing and removing the ball through the bridge and
 * logging out through it. They also check that the ball is removed on account change, exit
 * confirmation and destroy, and that it never appears when the flag is off.
 */
package com.meltavio.sdk.v3.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.config.HandV3AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    @After
    public void ballFlagOn() throws Exception {
        // Puts the flag back on after noBallWhenFlagOff turns it off, since the server settings
        // are shared between tests.
        Host.server().settings.floatBall = true;
    }

    /**
     * Returns null when no ball view is attached to the game's window manager.
     */
    private static SuspensionView ball(Activity game) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (v instanceof SuspensionView) {
                return (SuspensionView) v;
            }
        }
        return null;
    }

    /**
     * Set by loggedIn from the first login success; it supplies the username, user id and token
     * that the user-centre URL must carry.
     */
    private Bundle player;

    private Activity loggedIn(boolean floatBall) throws Exception {
        Host.server().settings.floatBall = floatBall;
        // Cleared so that the wait below returns only once init has received the server's float
        // setting.
        HandV3AppConfig.sIsShowFloat = "";
        Activity game = Host.game();
        Host.init(game);
        Host.await(() -> !HandV3AppConfig.sIsShowFloat.isEmpty());
        player = Host.login(game).successes.get(0);
        return game;
    }

    /** A tap on the ball: the web page it opens, with the JS bridge the page calls. */
    private static SuspensionActivityWeb tap(Activity game, SuspensionView ball) {
        // Both events use the same down time and the same point, with the up 50 ms after the down,
        // so the ball sees a tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(SupensionConfig.ACCOUNT, open.getAction());
        return Robolectric.buildActivity(SuspensionActivityWeb.class, open).setup().get();
    }

    private static SuspensionActivityWeb.GiftInterface js(SuspensionActivityWeb web) {
        return (SuspensionActivityWeb.GiftInterface) shadowOf((WebView) Host.view(web, "hand_suspension_wb"))
                .getJavascriptInterface("usercenter");
    }

    @Test
    public void ballAfterLoginOpensUserCenterWhoseJsActs() throws Exception {
        Activity game = loggedIn(true);
        Host.await(() -> ball(game) != null);

        SuspensionActivityWeb web = tap(game, ball(game));
        String url = shadowOf((WebView) Host.view(web, "hand_suspension_wb")).getLastLoadedUrl();
        // The page address starts with FLOATURL + USERINFO and carries the logged-in player's
        // name, id and token.
        assertTrue(url, url.startsWith(SupensionConfig.FLOATURL + SupensionConfig.USERINFO + "?userName=" + player.getString("username") + "&"));
        assertTrue(url, url.contains("&userId=" + player.getString("userid") + "&token=" + player.getString("token") + "&"));

        // a link to the user-centre host loads once in the page; any other site opens in the browser
        WebView page = (WebView) Host.view(web, "hand_suspension_wb");
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A link on the user-centre host is handled by loading it in the same WebView, so no
        // activity starts.
        assertTrue(client.shouldOverrideUrlLoading(page, SupensionConfig.FLOATURL + SupensionConfig.WELFARE));
        assertEquals(SupensionConfig.FLOATURL + SupensionConfig.WELFARE, shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(web).getNextStartedActivity());
        // A link to any other host is also handled, but it leaves the page alone and opens an
        // ACTION_VIEW intent for that address.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://elsewhere.example/page"));
        assertEquals(SupensionConfig.FLOATURL + SupensionConfig.WELFARE, shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());

        js(web).closeFloat();
        assertTrue(web.isFinishing());
        // closeFloat only finishes the page; the ball stays on screen.
        assertNotNull(ball(game));

        web = tap(game, ball(game));
        js(web).removeFloat();
        assertTrue(web.isFinishing());
        // removeFloat finishes the page and also takes the ball off the window.
        assertNull(ball(game));

        // The ball is shown again so the logout path can be opened from it.
        SuspensionWindowUtil.getInstance().showSuspensionView();
        Host.Result back = new Host.Result();
        MultiSdkHandler.getInstance().setBackToGameLoginListener(game, back);
        // Logging out through the bridge answers the back-to-login listener, removes the ball and
        // clears the token both in memory and in storage.
        js(tap(game, ball(game))).backToGamaLogin();
        assertEquals("注销成功", back.successes.get(0).getString("back"));
        assertNull(ball(game));
        assertEquals("", HandV3AppConfig.sToken);
        assertEquals("", AppUtil.getToken(game));
    }

    @Test
    public void changeAccountExitAndDestroyRemoveBall() throws Exception {
        Activity game = loggedIn(true);
        Host.await(() -> ball(game) != null);
        MultiSdkHandler.getInstance().changeAcount(game, new Host.Result());
        assertNull(ball(game));

        // Each step puts the ball back first, so the removal that follows is caused by that step
        // alone.
        SuspensionWindowUtil.getInstance().showSuspensionView();
        MultiSdkHandler.getInstance().showExitDialog(game, new Host.Result());
        ShadowDialog.getLatestDialog().findViewById(
                com.meltavio.sdk.v3.utils.Utils.getIdentifier("hand_v3_exit_confirm_bt", "id")).performClick();
        assertNull(ball(game));

        SuspensionWindowUtil.getInstance().showSuspensionView();
        MultiSdkHandler.getInstance().onDestroy(game);
        assertNull(ball(game));
    }

    @Test
    public void noBallWhenFlagOff() throws Exception {
        Activity game = loggedIn(false);
        // The sleep leaves time for any delayed ball display to happen, so the absence checked
        // below is not just early.
        Thread.sleep(1500);
        Host.await(() -> true);
        assertNull(ball(game));
    }
}
