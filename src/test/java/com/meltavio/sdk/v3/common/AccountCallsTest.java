/*
 * Drives account-level SDK calls end to end: the floating ball's user center logging out, changing
 * account, and real-name verification for adults and minors. LoginDriver sets up the game and
 * accounts, Host waits on the main looper and collects callback answers, and the floating ball is
 * found among the views the window-manager shadow holds. Id numbers get a valid checksum and a
 * birth date counted back from today, so the asserted ages hold on any day. The last test lowers a
 * setting on the shared server and restores it in finally.
 */
package com.meltavio.sdk.v3.common;

import static com.meltavio.sdk.v3.login.LoginDriver.dbRows;
import static com.meltavio.sdk.v3.login.LoginDriver.initGame;
import static com.meltavio.sdk.v3.login.LoginDriver.loginByPassword;
import static com.meltavio.sdk.v3.login.LoginDriver.newPhone;
import static com.meltavio.sdk.v3.login.LoginDriver.registerByCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.realname.view.RealNameHealthDialog;
import com.meltavio.sdk.v3.suspension.SuspensionActivityWeb;
import com.meltavio.sdk.v3.suspension.SuspensionView;
import com.meltavio.sdk.v3.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

    private static View ball(Activity game) {
        // The ball is added through the window manager rather than the activity's layout, so it is
        // searched among the shadow's views; null means it is not shown.
        ShadowWindowManagerImpl wm = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof SuspensionView) {
                return v;
            }
        }
        return null;
    }

    /** A checksum-valid 18-digit id number of someone born on that day (odd sequence: male). */
    private static String idCard(LocalDate birth) {
        // Six area digits, the eight-digit birth date from BASIC_ISO_DATE, then the sequence 123,
        // whose odd last digit gives the gender 1 asserted later.
        String s = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * weights[i];
        }
        // The weighted sum of the first 17 digits mod 11 picks the check character: a remainder of
        // 0 gives '1', 2 gives 'X' and 10 gives '2'.
        return s + "10X98765432".charAt(sum % 11);
    }

    private static RealNameHealthDialog healthDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // null when the latest dialog is of another type or no longer showing, so both the waits
        // and assertNull can use it.
        return d instanceof RealNameHealthDialog && d.isShowing() ? (RealNameHealthDialog) d : null;
    }

    @Test
    public void userCenterSwitchAndBackToLogin() throws Exception {
        final Activity game = initGame(true);
        String name = registerByCode(game, newPhone(), "abc123").successes.get(0).getString("username");
        // The ball shows up only after login has finished on the main looper.
        Host.await(() -> ball(game) != null);
        Host.Result switched = new Host.Result();
        MultiSdkHandler.getInstance().setSwitchAccountListener(game, switched);

        View ball = ball(game);
        // A down and an up at the same point 10 ms apart make a tap rather than a drag, which is
        // expected to open the user center page.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // Built from the intent the tap started, since Robolectric does not launch it.
        SuspensionActivityWeb web = Robolectric.buildActivity(SuspensionActivityWeb.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        WebView page = web.findViewById(Utils.getIdentifier("hand_suspension_wb", "id"));
        // Calling the object registered as usercenter acts as the web page's script would.
        SuspensionActivityWeb.GiftInterface usercenter =
                (SuspensionActivityWeb.GiftInterface) shadowOf(page).getJavascriptInterface("usercenter");
        // Only the switch listener is set at this point, so the answer is expected on it.
        usercenter.backToGamaLogin();
        Host.await(switched::answered);
        assertEquals("注销成功", switched.successes.get(0).getString("back"));
        assertEquals("", AppUtil.getToken(game));
        assertEquals("", HandV3AppConfig.sToken);
        // The account's row is gone from the local database.
        assertEquals(0, dbRows(name));
        assertNull(ball(game));
        assertTrue(web.isFinishing());

        Host.Result back = new Host.Result();
        MultiSdkHandler.getInstance().setBackToGameLoginListener(game, back);
        // With a back-to-login listener now set, the same call is expected to answer there;
        // switched stays at one success.
        usercenter.backToGamaLogin();
        Host.await(back::answered);
        assertEquals(1, switched.successes.size());
    }

    @Test
    public void changeAccountClearsAccountAndBall() throws Exception {
        final Activity game = initGame(true);
        String name = registerByCode(game, newPhone(), "abc123").successes.get(0).getString("username");
        Host.await(() -> ball(game) != null);
        // The row exists before the change, so the zero below shows it was removed.
        assertEquals(1, dbRows(name));
        Host.Result changed = new Host.Result();
        MultiSdkHandler.getInstance().changeAcount(game, changed);
        Host.await(changed::answered);
        assertEquals(1, changed.successes.size());
        assertEquals("", AppUtil.getToken(game));
        assertEquals("", HandV3AppConfig.sToken);
        assertEquals("", HandV3AppConfig.sUserId);
        assertEquals(0, dbRows(name));
        assertNull(ball(game));
    }

    @Test
    public void realNameAdultMinorAndRefused() throws Exception {
        Activity game = initGame(false);
        registerByCode(game, newPhone(), "abc123");
        MultiSdkHandler sdk = MultiSdkHandler.getInstance();
        Host.Result status = new Host.Result();
        sdk.goToUserIdCardInputDialog(game, new HashMap<String, String>(), status);
        Host.await(status::answered);
        // Status -1 before any verification has been made.
        assertEquals(-1, status.successes.get(0).getInt("status"));

        String adult = idCard(LocalDate.now().minusYears(30));
        Host.Result refused = new Host.Result();
        // Swaps the check character for one that cannot match: "1" if it ended in "0", otherwise
        // "0", so the checksum fails and the call fails with code 101 and a toast.
        sdk.setUserIdCardListener(game, adult.substring(0, 17) + (adult.endsWith("0") ? "1" : "0"), "张三", refused);
        Host.await(refused::answered);
        assertEquals("身份证号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(101, refused.lastCode);

        Host.Result named = new Host.Result();
        sdk.setUserIdCardListener(game, adult, "张三", named);
        Host.await(named::answered);
        // Age 30 from the birth date and gender 1 from the odd sequence digit.
        assertEquals(30, named.successes.get(0).getInt("age"));
        assertEquals(1, named.successes.get(0).getInt("gender"));
        status = new Host.Result();
        sdk.goToUserIdCardInputDialog(game, new HashMap<String, String>(), status);
        Host.await(status::answered);
        Bundle adultStatus = status.successes.get(0);
        assertEquals(1, adultStatus.getInt("status"));
        assertEquals(30, adultStatus.getInt("age"));

        Host.Result minor = new Host.Result();
        sdk.setUserIdCardListener(game, idCard(LocalDate.now().minusYears(12)), "李四", minor);
        // A 12-year-old is expected to get the health dialog rather than an immediate answer.
        Host.await(() -> healthDialog() != null);
        TextView content = healthDialog().findViewById(Utils.getIdentifier("hand_v3_health_content_tv", "id"));
        assertTrue(content.getText().toString(), content.getText().toString().contains("60分钟"));
        healthDialog().findViewById(Utils.getIdentifier("hand_v3_health_confirm_bt", "id")).performClick();
        // Confirming closes the dialog.
        assertNull(healthDialog());
        status = new Host.Result();
        sdk.goToUserIdCardInputDialog(game, new HashMap<String, String>(), status);
        Host.await(() -> healthDialog() != null);
        // Neither the minor's verification nor the later status query answered the game; the
        // dialog was shown again instead.
        assertFalse(minor.answered() || status.answered());

        // a minor with no play time left today: the login's health query refuses it, and the game hears so
        Host.server().settings.minorDailySeconds = 0;
        try {
            String phone = newPhone();
            registerByCode(game, phone, "abc123");
            Host.Result none = new Host.Result();
            sdk.setUserIdCardListener(game, idCard(LocalDate.now().minusYears(13)), "王五", none);
            Host.await(() -> healthDialog() != null);
            healthDialog().dismiss();
            Host.Result login = loginByPassword(game, phone, "abc123");
            // The new minor account is refused at password login with this message and no success.
            assertEquals("未成年人当前时段不可游戏", login.failures.get(0));
            assertTrue(login.successes.isEmpty());
        } finally {
            // Puts 3600 back so later tests on the shared server are not left with zero play time.
            Host.server().settings.minorDailySeconds = 3600;
        }
    }
}
