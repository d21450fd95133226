/*
 * Shared helpers that drive the SDK the way a game and a player would under Robolectric. server()
 * lazily starts one recording server per JVM and points the SDK's debug URL at it on each call;
 * init calls it, and phoneCode reads its static field, so it must have run first. The SDK's
 * answers are posted to the main looper, so every step is followed by await, which idles that
 * looper and polls a condition. Result collects callback answers for later assertions, and view
 * and type find widgets by the SDK's resource names.
 */
package com.meltavio.sdk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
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
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/** What the tests share: the stand-in server, a game activity, waiting for answers, a recording callback. */
public final class Host {
    /**
     * Started once and reused by every test in the JVM, which is why tests compare counts before
     * and after rather than totals.
     */
    private static StandInServer server;

    private Host() {
    }

    /** The stand-in server on a free loopback port; the SDK's localurl setting is pointed at it. */
    public static StandInServer server() throws Exception {
        if (server == null) {
            // Port 0 lets the OS choose a free port; baseUrl() then carries the real one.
            server = StandInServer.start(0);
        }
        // Applied on every call, not only the first, so the SDK's URL setting is set again even
        // when the server already existed.
        DebugUrl.setUrl(server.baseUrl());
        return server;
    }

    /** A plain game activity, created and resumed. */
    public static Activity game() {
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The game's start: the channel for usesdk 0, then gameInit, answered. */
    public static Result init(Activity game) throws Exception {
        server();
        // The same app id and key are given to the interface and to gameInit.
        MultiSdkInterfaceUtil.setMultiSdkInterface(game, "1001", "meltavio_demo_key");
        final Result result = new Result();
        MultiSdkHandler.getInstance().gameInit(game, "1001", "meltavio_demo_key", result);
        // Returns only after a success or a failure reached the callback.
        await(result::answered);
        return result;
    }

    /** Runs the main looper until the condition holds (the SDK answers on the main thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // A ten-second deadline; the condition is checked right after each idle, so one already
        // true returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what is queued on the main looper, where the SDK's answers land; without this a
            // condition waiting on such an answer could not become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the SDK");
            }
            // Gives background threads, such as network calls, time to post their results before
            // the next idle.
            Thread.sleep(20);
        }
    }

    /** A new phone logs in as a player does (SMS code, agreement, new password); the game's login answer. */
    public static Result login(Activity game) throws Exception {
        // phones is raised before formatting, so the first call gives 17700880001 and the second
        // 17700880002; %04d keeps the number at eleven digits up to 9999 calls.
        final String mobile = String.format("1770088%04d", ++phones);
        final Result login = new Result();
        MultiSdkHandler.getInstance().gameLogin(game, 0, login);
        final Intent[] started = new Intent[1];
        // The array lets the lambda hand the started intent out, since a lambda can only read
        // effectively final locals.
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        // Robolectric records started activities without launching them, so the login screen is
        // built here from the captured intent.
        final Activity screen = Robolectric.buildActivity(HandV3LoginActivity.class, started[0]).setup().get();
        phoneCode(screen, mobile);
        // A fresh number is expected to lead to the set-password layout.
        await(() -> view(screen, "hand_v3_login_set_pwd_layout").getVisibility() == View.VISIBLE);
        type(screen, "hand_v3_set_pwd_pwd_et", "pass1234");
        type(screen, "hand_v3_set_pwd_confirm_pwd_et", "pass1234");
        view(screen, "hand_v3_set_pwd_submit_bt").performClick();
        await(() -> {
            // Moves the main looper's clock a second per poll, so messages posted with a delay
            // come due; a plain idle runs only what is already due.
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
        // Waits for the server to record a code for this number, then types that code into the
        // form.
        await(() -> server.lastCode(mobile) != null);
        type(screen, "hand_v3_login_password_et", server.lastCode(mobile));
        ((CheckBox) view(screen, "hand_v3_login_checkbox")).setChecked(true);
        view(screen, "hand_v3_login_phone_btn").performClick();
    }

    /** WeChat on the device, signed with the certificate that the WeChat OpenSDK checks before it sends a request. */
    public static void installWeChat(Activity game) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package manager shadow then reports this package as installed with that signature.
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        shadowOf(game.getPackageManager()).installPackage(weChat);
    }

    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /** What the WeChat OpenSDK logged. */
    public static List<String> weChatLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only entries whose tag starts with MicroMsg.
            if (item.tag.startsWith("MicroMsg.")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /** The view the SDK finds by this id name. */
    public static View view(Activity activity, String id) {
        // The id is resolved from its name at run time; findViewById gives null when the view is
        // not in this activity.
        return activity.findViewById(Utils.getIdentifier(id, "id"));
    }

    private static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /** A game callback that keeps every answer. */
    public static class Result implements SdkResultCallBack {
        public final List<Bundle> successes = new ArrayList<>();
        public final List<String> failures = new ArrayList<>();
        /**
         * Holds only the code of the most recent failure; successes carry no code here.
         */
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

        /**
         * True once any answer arrived, whether success or failure.
         */
        public boolean answered() {
            return !successes.isEmpty() || !failures.isEmpty();
        }
    }
}
