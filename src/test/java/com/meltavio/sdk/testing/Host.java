package com.meltavio.sdk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.game.MultiSdkInterfaceUtil;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.config.DebugUrl;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.utils.Utils;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/** What the tests share: the stand-in server, a game activity, waiting for answers, a recording callback. */
public final class Host {
    private static StandInServer server;

    private Host() {
    }

    /** The stand-in server on a free loopback port; the SDK's localurl setting is pointed at it. */
    public static StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        DebugUrl.setUrl(server.baseUrl());
        return server;
    }

    /** A plain game activity, created and resumed. */
    public static Activity game() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The game's start: the channel for usesdk 0, then gameInit, answered. */
    public static Result init(Activity game) throws Exception {
        server();
        MultiSdkInterfaceUtil.setMultiSdkInterface(game, "1001", "meltavio_demo_key");
        final Result result = new Result();
        MultiSdkHandler.getInstance().gameInit(game, "1001", "meltavio_demo_key", result);
        await(result::answered);
        return result;
    }

    /** Runs the main looper until the condition holds (the SDK answers on the main thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the SDK");
            }
            Thread.sleep(20);
        }
    }

    /** A new phone logs in as a player does (SMS code, agreement, new password); the game's login answer. */
    public static Result login(Activity game) throws Exception {
        final String mobile = String.format("1770088%04d", ++phones);
        final Result login = new Result();
        MultiSdkHandler.getInstance().gameLogin(game, 0, login);
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        final Activity screen = Robolectric.buildActivity(HandV3LoginActivity.class, started[0]).setup().get();
        phoneCode(screen, mobile);
        await(() -> view(screen, "hand_v3_login_set_pwd_layout").getVisibility() == View.VISIBLE);
        type(screen, "hand_v3_set_pwd_pwd_et", "pass1234");
        type(screen, "hand_v3_set_pwd_confirm_pwd_et", "pass1234");
        view(screen, "hand_v3_set_pwd_submit_bt").performClick();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return login.answered();
        });
        return login;
    }

    private static int phones;

    /** On the phone form: the mobile, the SMS code the server sent it, the agreement, then the login button. */
    public static void phoneCode(Activity screen, final String mobile) throws Exception {
        type(screen, "hand_v3_login_account_et", mobile);
        view(screen, "hand_v3_login_get_verification_tv").performClick();
        await(() -> server.lastCode(mobile) != null);
        type(screen, "hand_v3_login_password_et", server.lastCode(mobile));
        ((CheckBox) view(screen, "hand_v3_login_checkbox")).setChecked(true);
        view(screen, "hand_v3_login_phone_btn").performClick();
    }

    /** The view the SDK finds by this id name. */
    public static View view(Activity activity, String id) {
        return activity.findViewById(Utils.getIdentifier(id, "id"));
    }

    private static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /** A game callback that keeps every answer. */
    public static class Result implements SdkResultCallBack {
        public final List<Bundle> successes = new ArrayList<>();
        public final List<String> failures = new ArrayList<>();
        public int lastCode;

        @Override
        public void onSuccess(Bundle bundle) {
            successes.add(bundle);
        }

        @Override
        public void onFailture(int code, String errStr) {
            lastCode = code;
            failures.add(errStr);
        }

        public boolean answered() {
            return !successes.isEmpty() || !failures.isEmpty();
        }
    }
}
