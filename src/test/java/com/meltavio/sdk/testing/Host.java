package com.meltavio.sdk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.game.MultiSdkInterfaceUtil;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.config.DebugUrl;

import org.robolectric.Robolectric;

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
