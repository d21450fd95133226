/*
 * Shared steps that drive the SDK end to end for the login tests. initGame runs gameInit against
 * the test server and wipes every remembered account. openLogin calls gameLogin and builds
 * HandV3LoginActivity from the intent that call started. The register and login helpers fill in
 * and tap views looked up by resource name through Utils.getIdentifier. Every flow that reaches
 * the logging-in dialog goes through finishLoggingIn, which advances the main looper past the
 * dialog's delay and then waits for the callback.
 */
package com.meltavio.sdk.v3.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.game.MultiSdkInterfaceUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.StandInServer;

/** Plays the game (init, gameLogin) and the player on the login screens. */
public final class LoginDriver {
    /**
     * Seeded from the clock modulo 1,000,000, so separate runs start at different numbers. It is
     * incremented on each call, so every call within one run gets a new phone.
     */
    private static int nextPhone = (int) (System.nanoTime() % 1000000);

    private LoginDriver() {
    }

    public static String newPhone() {
        // The prefix 139 plus eight zero-padded digits gives eleven digits: for example, nextPhone
        // 4321 becomes 13900004321.
        return String.format("139%08d", nextPhone++);
    }

    /** A game that set the channel (usesdk 0) and got gameInit's answer; no account remembered. */
    public static Activity initGame(boolean floatBall) throws Exception {
        StandInServer server = Host.server();
        server.settings.floatBall = floatBall;
        Activity game = Host.game();
        MultiSdkInterfaceUtil.setMultiSdkInterface(game, "1001", "meltavio_demo_key");
        final Host.Result init = new Host.Result();
        // Emptied so that the await below can tell when init has finished and written it again.
        HandV3AppConfig.sIsShowFloat = "";
        MultiSdkHandler.getInstance().gameInit(game, "1001", "meltavio_demo_key", init);
        Host.await(() -> init.answered() && !HandV3AppConfig.sIsShowFloat.isEmpty());
        assertEquals("初始化完成", init.successes.get(0).getString("gameInit"));
        // Clears the remembered phone list, all account rows (a null where clause and null
        // arguments), and the game's realname setting. Each test therefore starts with no saved
        // player.
        SharedPrefUtils.putSelectBean(game, null, HandV3Sdk.SELECTPHONE);
        AccountDbUtils.deleteAccount(null, null);
        AccountDbUtils.closeDb();
        AppUtil.setIsGameRealname(game, 0);
        return game;
    }

    /** gameLogin as a game calls it; the login screen it starts, created. */
    public static HandV3LoginActivity openLogin(final Activity game, Host.Result cb) throws Exception {
        MultiSdkHandler.getInstance().gameLogin(game, 0, cb);
        // gameLogin starts the login screen asynchronously. Robolectric does not launch it, so the
        // helper takes the started intent off the game's shadow and builds the activity itself.
        Host.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        HandV3LoginActivity login = Robolectric.buildActivity(HandV3LoginActivity.class, intent).setup().get();
        Host.await(() -> true);
        return login;
    }

    public static int dbRows(String userName) {
        // Closes the cursor and then the database after counting, so no connection is left open
        // between steps.
        Cursor c = AccountDbUtils.queryAccount("user_name=?", new String[]{userName});
        int n = c.getCount();
        c.close();
        AccountDbUtils.closeDb();
        return n;
    }

    public static <T extends View> T view(Activity a, String id) {
        return a.findViewById(Utils.getIdentifier(id, "id"));
    }

    public static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    public static void tap(Activity a, String id) {
        view(a, id).performClick();
    }

    public static void tapDialog(String id) {
        ShadowDialog.getLatestDialog().findViewById(Utils.getIdentifier(id, "id")).performClick();
    }

    public static boolean shown(Activity a, String id) {
        View v = view(a, id);
        // Returns false when the layout has no such id. isShown also needs every ancestor to be
        // visible, so a view inside a hidden layout counts as not shown.
        return v != null && v.isShown();
    }

    public static boolean loggingIn() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof HandV3LoggingInDialog && d.isShowing();
    }

    /** Lets the logging-in dialog's delay run out, then waits for the game's answer. */
    public static void finishLoggingIn(final Host.Result cb) throws Exception {
        // Counts both successes and failures before waiting, so either kind ends the wait. A
        // callback reused across attempts is measured only from this point on.
        final int before = cb.successes.size() + cb.failures.size();
        Host.await(LoginDriver::loggingIn);
        // Advances the main looper by 2000 ms so the logging-in dialog's delay runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Host.await(() -> cb.successes.size() + cb.failures.size() > before);
    }

    /** A new player: phone and SMS code on the phone form, then the password the new account asks for. */
    public static Host.Result registerByCode(Activity game, final String phone, String password) throws Exception {
        Host.Result cb = new Host.Result();
        final HandV3LoginActivity a = openLogin(game, cb);
        // The phone form may be behind another view. The "rests" link opens it, but it is tapped
        // only when shown.
        if (shown(a, "hand_v3_login_rests_tv")) {
            tap(a, "hand_v3_login_rests_tv");
        }
        Host.phoneCode(a, phone);
        Host.await(() -> shown(a, "hand_v3_login_set_pwd_layout"));
        type(a, "hand_v3_set_pwd_pwd_et", password);
        type(a, "hand_v3_set_pwd_confirm_pwd_et", password);
        tap(a, "hand_v3_set_pwd_submit_bt");
        finishLoggingIn(cb);
        return cb;
    }

    /** gameLogin's screen turned to the password tab of the phone form. */
    public static HandV3LoginActivity openPasswordTab(Activity game, Host.Result cb) throws Exception {
        HandV3LoginActivity a = openLogin(game, cb);
        if (shown(a, "hand_v3_login_rests_tv")) {
            tap(a, "hand_v3_login_rests_tv");
        }
        // On this screen, hand_v3_login_forget_password_tv switches to the password tab. The
        // forgot-password link is a different id, hand_v3_login_forget_pwd_tv.
        tap(a, "hand_v3_login_forget_password_tv");
        return a;
    }

    /** A player with a password: the password tab of the phone form. */
    public static Host.Result loginByPassword(Activity game, String phone, String password) throws Exception {
        Host.Result cb = new Host.Result();
        HandV3LoginActivity a = openPasswordTab(game, cb);
        type(a, "hand_v3_login_account_et", phone);
        type(a, "hand_v3_login_password_et", password);
        ((CheckBox) view(a, "hand_v3_login_checkbox")).setChecked(true);
        tap(a, "hand_v3_login_phone_pwd_btn");
        finishLoggingIn(cb);
        return cb;
    }
}
