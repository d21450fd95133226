/*
 * Plays GameActivity under Robolectric through one whole player session against a local server on
 * port 18080. It prints each callback, screen, dialog, toast and floating-ball change. play()
 * performs each player step and then blocks in until(), which advances the main looper and calls
 * show() on every round. show() collects newly started activity intents into started, and open()
 * later takes one out and builds that activity from it. The dialogs and toasts counters and the
 * ball flag remember what show() has already printed, so each event is printed once.
 */
package com.meltavio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.pay.HandV3PayActivity;
import com.meltavio.sdk.v3.suspension.SuspensionView;
import com.meltavio.sdk.v3.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/**
 * Runs the example game under Robolectric against the stand-in server on port 18080 (the shipped
 * localurl) and plays it as a player would: consent, phone + SMS login, pay (backed out), exit.
 * Prints each SDK callback, each screen, dialog and toast.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
    /**
     * Typed on the login screen and used again to read back the SMS code the server recorded for
     * it.
     */
    private static final String PHONE = "13800138000";
    /**
     * Holds intents that show() has seen but open() has not yet built. open() removes the one it
     * uses, so a second open() of the same class waits for a fresh start.
     */
    private final List<Intent> started = new ArrayList<>();
    private GameActivity game;
    /**
     * Counts the entries of ShadowDialog.getShownDialogs() already printed; show() prints only the
     * entries from this index on.
     */
    private int dialogs;
    /**
     * Holds the toast count at the last print. If several toasts appear between two show() calls,
     * only the latest one's text is printed.
     */
    private int toasts;
    /**
     * Records whether a SuspensionView was attached at the last show(); a line is printed only
     * when this changes.
     */
    private boolean ball;

    @Test
    public void play() throws Exception {
        // The finally block stops the server even when a step throws, such as an AssertionError
        // from until().
        StandInServer server = StandInServer.start(18080);
        try {
            // setup() runs create, start and resume, so onCreate has already handed the game to
            // SdkPrivacy before get() returns.
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
            game = controller.get();
            show();

            player("agrees to the privacy terms");
            // Agreeing lets GameActivity's init answer call gameLogin; open() then waits for the
            // login screen that this starts.
            ShadowDialog.getLatestDialog().findViewById(id("tv_agree")).performClick();
            HandV3LoginActivity login = open(HandV3LoginActivity.class);

            player("types " + PHONE + " and asks for an SMS code");
            ((TextView) login.findViewById(id("hand_v3_login_account_et"))).setText(PHONE);
            login.findViewById(id("hand_v3_login_get_verification_tv")).performClick();
            // Waits until the server holds a code for this phone before the next lines read it
            // back.
            until(() -> server.lastCode(PHONE) != null);
            player("types the code " + server.lastCode(PHONE) + ", ticks the agreement and logs in");
            ((TextView) login.findViewById(id("hand_v3_login_password_et"))).setText(server.lastCode(PHONE));
            ((CheckBox) login.findViewById(id("hand_v3_login_checkbox"))).setChecked(true);
            login.findViewById(id("hand_v3_login_phone_btn")).performClick();
            // This panel becoming visible marks the account as new. The view is looked up once,
            // and the wait polls that same view.
            View setPassword = login.findViewById(id("hand_v3_login_set_pwd_layout"));
            until(() -> setPassword.getVisibility() == View.VISIBLE);
            player("is new here: sets a password");
            ((TextView) login.findViewById(id("hand_v3_set_pwd_pwd_et"))).setText("secret123");
            ((TextView) login.findViewById(id("hand_v3_set_pwd_confirm_pwd_et"))).setText("secret123");
            login.findViewById(id("hand_v3_set_pwd_submit_bt")).performClick();
            // Both conditions must hold: the login answer in GameActivity has set userId, and the
            // login screen has finished.
            until(() -> game.userId != null && login.isFinishing());
            // After login the game submits its role, so this waits for a recorded roleInfo request
            // and for an attached floating ball.
            until(() -> !server.recorded("api/collect/roleInfo").isEmpty() && ball);

            player("taps pay");
            game.payButton.performClick();
            HandV3PayActivity pay = open(HandV3PayActivity.class);
            System.out.println("[screen] cashier page " + shadowOf((WebView) pay.findViewById(id("hand_v3_pay_wv"))).getLastLoadedUrl());
            player("backs out of the cashier");
            // Only an ACTION_DOWN back key is sent; the wait below checks that this alone finishes
            // the pay screen.
            pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            until(pay::isFinishing);

            player("taps exit and confirms");
            game.exitButton.performClick();
            // Records the exit dialog so that getLatestDialog below returns it.
            show();
            ShadowDialog.getLatestDialog().findViewById(id("hand_v3_exit_confirm_bt")).performClick();
            // The exit answer finishes the game only on success, and the ball must also be gone
            // before teardown.
            until(() -> game.isFinishing() && !ball);
            // Drives the rest of the lifecycle, so GameActivity forwards onPause, onStop and
            // onDestroy to the SDK.
            controller.pause().stop().destroy();
            System.out.println("[game] closed");
        } finally {
            server.stop();
        }
    }

    /**
     * Resolves an SDK view id from its resource name with type "id"; each findViewById in play()
     * goes through this.
     */
    private static int id(String name) {
        return Utils.getIdentifier(name, "id");
    }

    private static void player(String action) {
        System.out.println("[player] " + action);
    }

    /** Waits for the SDK to start the screen, then runs it as Android would. */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        until(() -> started.stream().anyMatch(i -> screen.getName().equals(i.getComponent().getClassName())));
        Intent intent = started.stream().filter(i -> screen.getName().equals(i.getComponent().getClassName())).findFirst().get();
        started.remove(intent);
        // Building from the started intent gives the screen the same intent, extras included, that
        // the SDK started it with.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        show();
        return activity;
    }

    /** Runs the main looper (its clock too) until the condition holds, printing what the SDK shows. */
    private void until(Callable<Boolean> condition) throws Exception {
        // Sets a 30-second wall-clock limit; for example, a login that never answers ends the test
        // with an AssertionError after 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the example stopped: no answer from the SDK");
            }
            // Advances the looper clock by 100 ms and runs the tasks that fall due, so delayed
            // posts move forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            show();
            // The short real sleep gives other threads, such as network callbacks, time to run
            // between rounds.
            Thread.sleep(20);
        }
        show();
    }

    /** Prints the screens, dialogs and toasts the SDK opened since the last call. */
    private void show() {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes each intent it returns, so every newly started activity
        // is collected exactly once.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(intent);
            System.out.println("[screen] " + intent.getComponent().getShortClassName());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            Dialog dialog = shown.get(dialogs);
            System.out.println("[dialog] " + dialog.getClass().getSimpleName() + ": " + firstText(dialog.getWindow().getDecorView()));
        }
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        boolean ballShown = false;
        // The ball counts as shown when any window-manager view is a SuspensionView that is still
        // attached.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            ballShown |= view instanceof SuspensionView && view.isAttachedToWindow();
        }
        if (ball != ballShown) {
            ball = ballShown;
            System.out.println("[screen] floating ball " + (ball ? "shown over the game" : "removed"));
        }
    }

    /**
     * Searches depth-first for the first non-empty TextView text and returns "" when there is
     * none. For a decor view holding an empty title and then the message "Exit?", it returns
     * "Exit?".
     */
    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }
}
