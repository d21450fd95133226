/*
 * Drives each login route of HandV3LoginActivity through LoginDriver against the test server. The
 * routes are: SMS code with a new password, remembered accounts logging in by token, WeChat,
 * one-key phone auth, forgotten password, phone with password, and picking a role from another app
 * id. Each test checks both the screen (toasts, shown views, finishing) and what the game's
 * Host.Result received. It also checks what is remembered in SharedPrefUtils and in the account
 * table. Several tests sleep 2.1 s before tapping a button again, because a second tap within that
 * window only shows the too-frequent toast.
 */
package com.meltavio.sdk.v3.login;

import static com.meltavio.sdk.v3.login.LoginDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.login.first_login.HandLoginPresenter;
import com.meltavio.sdk.v3.login.select.SelectPhone;
import com.meltavio.sdk.v3.login.select.SelectTrumpet;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // 7 * 24 * 3600 = 604800 seconds. rememberedAccountsTokenLogin sets it to 0 for a single
        // login so that login's token expires.
        server.settings.tokenTtlSeconds = 7 * 24 * 3600;
        // With no SIM number, one-key login finds no phone unless a test sets one.
        OneKeyLoginManager.setSimNumber(null);
    }

    @Test
    public void smsCodeNewPlayerSetsPassword() throws Exception {
        Activity game = initGame(false);
        Host.Result cb = new Host.Result();
        final HandV3LoginActivity a = openLogin(game, cb);
        final String phone = newPhone();
        // With no SIM number, tapping one-key login only shows a toast.
        tap(a, "hand_v3_login_shanyan");
        assertEquals("抱歉，没有检测到手机号码，请检查是否已开启数据流量。", ShadowToast.getTextOfLatestToast());

        // Sets the customer-service content, then checks two things: opening it hides the login
        // root, and the dialog's back view brings the root back.
        HandV3AppConfig.sQQContent = "800123456";
        tap(a, "hand_v3_login_customer_service_tv");
        assertFalse(shown(a, "hand_v3_login_root_ll"));
        tapDialog("hand_v3_customer_service_back_tv");
        Host.await(() -> shown(a, "hand_v3_login_root_ll"));

        tap(a, "hand_v3_login_get_verification_tv");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, "hand_v3_login_account_et", phone);
        tap(a, "hand_v3_login_get_verification_tv");
        Host.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        TextView codeTv = view(a, "hand_v3_login_get_verification_tv");
        // The countdown reads 60s or already 59s, depending on timing. Idling 61 s of main-looper
        // time ends it, restoring the text and re-enabling the button.
        assertTrue(codeTv.getText().toString(), codeTv.getText().toString().matches("(59|60)s"));
        assertFalse(codeTv.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeTv.getText().toString());
        assertTrue(codeTv.isEnabled());

        tap(a, "hand_v3_login_phone_btn");
        // The agreement dialog appears because the checkbox is still unchecked. Agreeing lets the
        // empty-code check run.
        tapDialog("tv_agree");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Types a code that is sure to differ from the one the server sent: 111111 if the server
        // sent 000000, otherwise 000000.
        type(a, "hand_v3_login_password_et", "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        tap(a, "hand_v3_login_phone_btn");
        Host.await(cb::answered);
        assertEquals("验证码错误", cb.failures.get(0));
        assertEquals(0, cb.lastCode);

        // Waits out the tap interval before retrying with the real code.
        Thread.sleep(2100);
        // Cleared so that the assertion after login shows this registration set it.
        HandV3AppConfig.sIsRegister = false;
        type(a, "hand_v3_login_password_et", server.lastCode(phone));
        tap(a, "hand_v3_login_phone_btn");
        Host.await(() -> shown(a, "hand_v3_login_set_pwd_layout"));
        assertEquals("手机号：" + phone, ((TextView) view(a, "hand_v3_login_account_phone")).getText().toString());
        type(a, "hand_v3_set_pwd_pwd_et", "abc123");
        type(a, "hand_v3_set_pwd_confirm_pwd_et", "abc124");
        tap(a, "hand_v3_set_pwd_submit_bt");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, "hand_v3_set_pwd_confirm_pwd_et", "abc123");
        tap(a, "hand_v3_set_pwd_submit_bt");
        finishLoggingIn(cb);

        assertTrue(HandV3AppConfig.sIsRegister);
        Bundle b = cb.successes.get(0);
        assertTrue(b.getString("token").length() > 0);
        // The username is expected to be "u" followed by the userid: for example, userid 42 gives
        // u42. loginWay, status and age are the fixed values expected for this route.
        assertEquals("u" + b.getString("userid"), b.getString("username"));
        assertEquals(AppUtil.getAppid(game), b.getString("appid"));
        assertEquals(102, b.getInt("loginWay"));
        assertEquals(-1, b.getInt("status"));
        assertEquals(0, b.getInt("age"));
        assertTrue(a.isFinishing());
        // The new player is remembered once, both in prefs and in the table.
        assertEquals(Arrays.asList(b.getString("username")), savedNames(game));
        assertEquals(1, dbRows(b.getString("username")));
    }

    private static List<String> savedNames(Activity game) {
        List<String> names = new ArrayList<>();
        List<SelectPhone> saved = SharedPrefUtils.getSelectBean(game, HandV3Sdk.SELECTPHONE);
        if (saved != null) {
            for (SelectPhone p : saved) {
                names.add(p.getReName());
            }
        }
        return names;
    }

    private static void pickSaved(int position) {
        // Clicks a row in the saved-account popup by building that row's view from the adapter and
        // passing it to performItemClick.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(Utils.getIdentifier("hand_v3_select_phone_lv", "id"));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void rememberedAccountsTokenLogin() throws Exception {
        final Activity game = initGame(false);
        // With realname set to 1, success bundles carry no age key (checked at players[3]). With
        // initGame's 0, the first test gets age 0.
        AppUtil.setIsGameRealname(game, 1);
        String phone = newPhone();
        registerByCode(game, phone, "abc123");
        // A lifetime of 0 makes this password login's token expire at once, so the later token
        // login with it fails. The lifetime is restored straight after.
        server.settings.tokenTtlSeconds = 0;
        String a = loginByPassword(game, phone, "abc123").successes.get(0).getString("username");
        server.settings.tokenTtlSeconds = 7 * 24 * 3600;
        assertEquals(Arrays.asList(a), savedNames(game));
        assertEquals(1, dbRows(a));

        // the remembered account's token has expired: 214 removes it
        Host.Result cb = new Host.Result();
        HandV3LoginActivity screen = openLogin(game, cb);
        // The remembered account is preselected on the login screen.
        assertEquals(a, ((TextView) view(screen, "hand_v3_account_textview")).getText().toString());
        tap(screen, "hand_v3_login_phone_btn");
        Host.await(cb::answered);
        assertEquals("登录已失效，请重新登录", cb.failures.get(0));
        assertEquals(Collections.emptyList(), savedNames(game));
        assertEquals(0, dbRows(a));
        // Once the expired account is removed, the screen falls back to the switch-phone layout.
        assertTrue(shown(screen, "hand_v3_login_switch_phone_layout"));

        Bundle[] players = new Bundle[4];
        for (int i = 0; i < 4; i++) {
            players[i] = registerByCode(game, newPhone(), "abc123").successes.get(0);
            if (i == 0) {
                assertEquals(Arrays.asList(players[0].getString("username")), savedNames(game));
            }
        }
        String b = players[1].getString("username"), c = players[2].getString("username"), d = players[3].getString("username");
        // Four registrations leave three names, newest first. players[0], the oldest, has been
        // dropped from the saved list.
        assertEquals(Arrays.asList(d, c, b), savedNames(game));
        assertFalse(players[3].containsKey("age"));

        // a disabled account: 215 removes it
        server.disableAccount(players[1].getString("userid"));
        cb = new Host.Result();
        screen = openLogin(game, cb);
        tap(screen, "hand_v3_select_account_rl");
        // Position 2 in the popup is b, the last of d, c, b.
        pickSaved(2);
        assertEquals(b, ((TextView) view(screen, "hand_v3_account_textview")).getText().toString());
        tap(screen, "hand_v3_login_phone_btn");
        Host.await(cb::answered);
        assertEquals("账号已被禁用或不存在", cb.failures.get(0));
        // The disabled account is removed from the saved list, leaving d and c in their order.
        assertEquals(Arrays.asList(d, c), savedNames(game));

        // the other remembered account logs in with its token; "switch" in the logging-in dialog cancels once
        cb = new Host.Result();
        final HandV3LoginActivity last = openLogin(game, cb);
        // picking one account, then another from the reopened list, keeps both, the last picked first
        tap(last, "hand_v3_select_account_rl");
        // With d shown, each pick at position 1 selects the other account: c, then d, then c
        // again. The saved order stays d, c until a login succeeds.
        pickSaved(1);
        tap(last, "hand_v3_select_account_rl");
        pickSaved(1);
        assertEquals(d, ((TextView) view(last, "hand_v3_account_textview")).getText().toString());
        assertEquals(Arrays.asList(d, c), savedNames(game));
        tap(last, "hand_v3_select_account_rl");
        pickSaved(1);
        tap(last, "hand_v3_login_phone_btn");
        Host.await(LoginDriver::loggingIn);
        // Switch in the logging-in dialog: after 3 s the game has no answer, the screen is not
        // finishing, and the login root is back.
        tapDialog("hand_v3_logging_switch_tv");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(cb.answered());
        assertFalse(last.isFinishing());
        assertTrue(shown(last, "hand_v3_login_root_rl"));
        // Waits out the tap interval before tapping login again.
        Thread.sleep(2100);
        tap(last, "hand_v3_login_phone_btn");
        finishLoggingIn(cb);
        Bundle got = cb.successes.get(0);
        assertEquals(c, got.getString("username"));
        assertEquals(players[2].getString("userid"), got.getString("userid"));
        assertEquals(102, got.getInt("loginWay"));
        // The successful token login moves c in front of d.
        assertEquals(Arrays.asList(c, d), savedNames(game));
    }

    @Test
    public void weChatAbsentThenAnswering() throws Exception {
        Activity game = initGame(false);
        // Turns the WeChat button on. The first tap fails with a toast because no WeChat app id is
        // set, and the agreement box stays checked from tv_agree.
        HandV3AppConfig.sOpenWechar = 1;
        Host.Result cb = new Host.Result();
        HandV3LoginActivity a = openLogin(game, cb);
        tap(a, "hand_v3_login_wechat_btn");
        tapDialog("tv_agree");
        assertEquals("暂不支持微信登录", ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) view(a, "hand_v3_login_checkbox")).isChecked());
        AppUtil.setWxid(game, "wx0123456789abcdef");
        // With the app id set but WeChat not installed, the tap only toasts. The game gets no
        // answer and the screen stays open.
        tap(a, "hand_v3_login_wechat_btn");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        Host.await(() -> true);
        assertFalse(cb.answered());
        assertFalse(a.isFinishing());

        Host.installWeChat(game);
        ShadowLog.clear();
        Thread.sleep(2100);
        tap(a, "hand_v3_login_wechat_btn");
        boolean sent = false;
        for (String line : Host.weChatLog()) {
            // After WeChat is installed, the tap must log an outgoing mm message. The auth
            // response is then passed straight to onWxResp.
            sent |= line.startsWith("send mm message");
        }
        assertTrue(sent);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // Built from newPhone, so each run sends a different code.
        resp.code = "wxcode-" + newPhone();
        HandLoginPresenter.onWxResp(resp);
        finishLoggingIn(cb);
        assertEquals(HandV3AppConfig.GAME_LOGIN_TYPE_WECHAT, cb.successes.get(0).getInt("loginWay"));
    }

    @Test
    public void oneKeyPhoneAuth() throws Exception {
        String phone = newPhone();
        // The SIM number is set before initGame so that init records phone-info status 10. Opening
        // login then goes straight to the role list.
        OneKeyLoginManager.setSimNumber(phone);
        Activity game = initGame(false);
        assertEquals(10, HandV3AppConfig.sGetPhoneInfoSatus);
        Host.Result cb = new Host.Result();
        final HandV3LoginActivity a = openLogin(game, cb);
        Host.await(() -> shown(a, "hand_v3_login_set_trumpet_layout"));
        ListView roles = view(a, "select_trumpet_listview");
        // One-key auth lists a single role for the new phone; picking it leads to password setup.
        assertEquals(1, roles.getAdapter().getCount());
        roles.performItemClick(roles.getAdapter().getView(0, null, roles), 0, 0);
        Host.await(() -> shown(a, "hand_v3_login_set_pwd_layout"));
        type(a, "hand_v3_set_pwd_pwd_et", "abc123");
        type(a, "hand_v3_set_pwd_confirm_pwd_et", "abc123");
        tap(a, "hand_v3_set_pwd_submit_bt");
        finishLoggingIn(cb);
        assertEquals(102, cb.successes.get(0).getInt("loginWay"));
        // The one-key auth page must be closed after the login.
        assertFalse(OneKeyLoginManager.getInstance().isAuthPageOpen());
        OneKeyLoginManager.setSimNumber(null);
        // With the SIM cleared, a password login for the same phone returns the same username.
        // This shows the password was saved for that account.
        assertEquals(cb.successes.get(0).getString("username"), loginByPassword(game, phone, "abc123").successes.get(0).getString("username"));
    }

    @Test
    public void forgetPasswordFromPasswordTab() throws Exception {
        Activity game = initGame(false);
        final String phone = newPhone();
        registerByCode(game, phone, "abc123");
        Host.Result cb = new Host.Result();
        HandV3LoginActivity a = openPasswordTab(game, cb);
        assertTrue(shown(a, "hand_v3_login_forget_pwd_tv"));
        tap(a, "hand_v3_login_forget_pwd_tv");
        Host.await(() -> shown(a, "hand_v3_forget_submit_bt"));
        // The login fragment is captured now so that, after the reset, the test can check its
        // child fragments are gone.
        Fragment login = a.getSupportFragmentManager().findFragmentById(Utils.getIdentifier("hand_v3_login_activity_fl", "id"));

        tap(a, "hand_v3_forget_get_code_tv");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, "hand_v3_forget_phone_et", phone);
        tap(a, "hand_v3_forget_get_code_tv");
        // Waits until the server has issued a code for this phone before submitting.
        Host.await(() -> server.lastCode(phone) != null);
        tap(a, "hand_v3_forget_submit_bt");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, "hand_v3_forget_code_et", server.lastCode(phone));
        type(a, "hand_v3_forget_password_et", "xyz789");
        tap(a, "hand_v3_forget_submit_bt");
        Host.await(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the reset succeeds, the forgot-password child fragment is gone and the password
        // tab is back.
        assertTrue(login.getChildFragmentManager().getFragments().isEmpty());
        type(a, "hand_v3_login_account_et", phone);
        type(a, "hand_v3_login_password_et", "abc123");
        ((CheckBox) view(a, "hand_v3_login_checkbox")).setChecked(true);
        tap(a, "hand_v3_login_phone_pwd_btn");
        Host.await(cb::answered);
        // The old password now fails, while the new one logs in.
        assertEquals("密码错误", cb.failures.get(0));
        assertTrue(loginByPassword(game, phone, "xyz789").successes.size() == 1);
    }

    @Test
    public void phonePassword() throws Exception {
        Activity game = initGame(false);
        String phone = newPhone();
        registerByCode(game, phone, "abc123");
        Host.Result cb = new Host.Result();
        HandV3LoginActivity a = openPasswordTab(game, cb);
        assertTrue(shown(a, "hand_v3_login_phone_pwd_btn"));
        type(a, "hand_v3_login_account_et", phone);
        tap(a, "hand_v3_login_phone_pwd_btn");
        // Agreeing in the dialog lets the empty-password check run.
        tapDialog("tv_agree");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, "hand_v3_login_password_et", "abc124");
        tap(a, "hand_v3_login_phone_pwd_btn");
        Host.await(cb::answered);
        assertEquals("密码错误", cb.failures.get(0));
        // An immediate second tap inside the interval gives only the too-frequent toast.
        tap(a, "hand_v3_login_phone_pwd_btn");
        assertEquals("当前点击太过频繁了噢", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        type(a, "hand_v3_login_password_et", "abc123");
        tap(a, "hand_v3_login_phone_pwd_btn");
        finishLoggingIn(cb);
        assertEquals(1, cb.successes.size());
        assertEquals(102, cb.successes.get(0).getInt("loginWay"));
        assertEquals(-1, cb.successes.get(0).getInt("status"));
    }

    @Test
    public void subAccountOfAnotherGame() throws Exception {
        Activity game = initGame(false);
        final String phone = newPhone();
        Bundle first = registerByCode(game, phone, "abc123").successes.get(0);
        // Switching the app id to 2002 makes the same phone a player of a second game, so SMS
        // login lists two roles.
        AppUtil.setAppid(game, "2002");
        Host.Result cb = new Host.Result();
        final HandV3LoginActivity a = openLogin(game, cb);
        tap(a, "hand_v3_login_rests_tv");
        Host.phoneCode(a, phone);
        Host.await(() -> shown(a, "hand_v3_login_set_trumpet_layout"));

        ListView roles = view(a, "select_trumpet_listview");
        assertEquals(2, roles.getAdapter().getCount());
        // this game's role is listed first, and each row shows the role that a tap on it picks
        assertEquals("2002", ((SelectTrumpet) roles.getAdapter().getItem(0)).getAppId());
        // For each row, the text shown must be the role id of the item that a tap on that row
        // picks.
        for (int i = 1; i >= 0; i--) {
            TextView row = roles.getAdapter().getView(i, null, roles).findViewById(Utils.getIdentifier("hand_account_name_item_textview", "id"));
            assertEquals(((SelectTrumpet) roles.getAdapter().getItem(i)).getRoleId(), row.getText().toString());
        }
        // Picks the row carrying the first registration's user id: index 0 if the first row
        // belongs to it, otherwise 1.
        int other = ((SelectTrumpet) roles.getAdapter().getItem(0)).getUserId().equals(first.getString("userid")) ? 0 : 1;
        roles.performItemClick(roles.getAdapter().getView(other, null, roles), other, other);
        // Picking an existing account asks for its password, with the phone filled in. After the
        // forgot link is tapped, the check form's submit still rejects an empty password.
        assertTrue(shown(a, "hand_v3_login_check_pad_layout"));
        assertEquals(phone, ((TextView) view(a, "hand_v3_check_account_et")).getText().toString());
        tap(a, "hand_v3_check_forget_password_tv");
        tap(a, "hand_v3_check_pwd_submit_bt");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, "hand_v3_check_password_et", "abc123");
        tap(a, "hand_v3_check_pwd_submit_bt");
        finishLoggingIn(cb);
        Bundle b = cb.successes.get(0);
        // The result has the first registration's user id but the new appid 2002.
        assertEquals(first.getString("userid"), b.getString("userid"));
        assertEquals("2002", b.getString("appid"));
    }
}
