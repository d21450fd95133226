/*
 * Runs StartActivity under Robolectric after the game has already initialised the SDK, and checks
 * the three ways it can go: ask for READ_PHONE_STATE, show an explanation dialog first, or repeat
 * the init and finish. Each test starts from initialised(), whose Host.Result collects one success
 * per completed init. Expected counts such as 2 or 3 therefore include the game's own earlier
 * inits. Permission state is set on the application shadow, and the first-run flag through
 * AppUtil. Both are set before each activity is built, because setup() is where StartActivity acts
 * on them.
 */
package com.meltavio.sdk.v3.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.game.MultiSdkInterfaceUtil;
import com.meltavio.sdk.library.dialog.Permission_dialog;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * A one-element array, used both for the shadow's grant and deny calls and for comparing with
     * the permissions the activity requested.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    /** The game has initialised the SDK (usesdk 0); StartActivity's meltavioInit repeats that init. */
    private static Host.Result initialised() throws Exception {
        Host.server();
        Activity game = Host.game();
        AppUtil.setGameUseSdk(game, 0);
        MultiSdkInterfaceUtil.setMultiSdkInterface(game, "1001", "meltavio_demo_key");
        Host.Result result = new Host.Result();
        // The game's own init answers into this result first, so each later init done by
        // StartActivity raises successes.size() to 2, 3 and so on.
        MultiSdkHandler.getInstance().gameInit(game, "1001", "meltavio_demo_key", result);
        // Blocks until this first init has answered, so that the counts checked later come only
        // from StartActivity's inits.
        Host.await(result::answered);
        return result;
    }

    private static void assertReinitialised(Host.Result result, int answers, Activity start) throws Exception {
        // Waits for the total number of successes rather than for a single answer, because these
        // tests reuse one result across several activities. Finishing is checked only after that
        // count is reached.
        Host.await(() -> result.successes.size() == answers);
        assertTrue(start.isFinishing());
    }

    @Test
    public void grantedOrAskedBeforeInitialisesAndCloses() throws Exception {
        Host.Result result = initialised();
        // Granted case: no permission request is expected, and init runs straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE_STATE);
        StartActivity granted = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertReinitialised(result, 2, granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PHONE_STATE);
        // Denied, but with the first-run flag already true. The test expects the same path as the
        // granted case: a third success and no request.
        AppUtil.setIsFirst(Utils.getContext(), true);
        StartActivity askedBefore = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertReinitialised(result, 3, askedBefore);
        assertNull(shadowOf(askedBefore).getLastRequestedPermission());
    }

    @Test
    public void firstRunAsksAndTheAnswerInitialises() throws Exception {
        Host.Result result = initialised();
        // Neither the permission nor the first-run flag has been set here, so the activity is
        // expected to request the permission instead of initialising.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertArrayEquals(PHONE_STATE, shadowOf(start).getLastRequestedPermission().requestedPermissions);
        assertFalse(start.isFinishing());
        // While the request is pending, only the game's own init has answered.
        assertEquals(1, result.successes.size());

        // Request code 100 with a denial still leads to init, and it sets the first-run flag to
        // true. That flag is what sends later launches down the askedBefore path in the first
        // test.
        start.onRequestPermissionsResult(100, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        assertReinitialised(result, 2, start);
        assertTrue(AppUtil.getIsFirst(start));
    }

    @Test
    public void baiduPackageExplainsBeforeAsking() throws Exception {
        Host.Result result = initialised();
        // A non-empty value makes StartActivity show Permission_dialog before making any system
        // request. The finally block puts the shared cache value back, so later tests are not
        // affected.
        CacheHandler.getInstance().setBaiduAppId("10086");
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Dialog explain = ShadowDialog.getLatestDialog();
            assertTrue(explain instanceof Permission_dialog && explain.isShowing());
            assertEquals("温馨提示", ((TextView) explain.findViewById(Utils.getIdentifier("hand_permission_title_tv", "id"))).getText().toString());
            Button ok = explain.findViewById(Utils.getIdentifier("hand_permission_positive_bt", "id"));
            assertEquals("确定", ok.getText().toString());
            assertNull(shadowOf(start).getLastRequestedPermission());
            // No system request exists before this tap. Pressing the positive button dismisses the
            // dialog and only then requests the permission.
            ok.performClick();
            assertFalse(explain.isShowing());
            assertArrayEquals(PHONE_STATE, shadowOf(start).getLastRequestedPermission().requestedPermissions);
            assertFalse(start.isFinishing());

            // The first launch never received a permission result, and the dialog appears again
            // for this second launch.
            StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
            Button notNow = ShadowDialog.getLatestDialog().findViewById(Utils.getIdentifier("hand_permission_negative_bt", "id"));
            assertEquals("以后再说", notNow.getText().toString());
            // Declining behaves like a denial: init runs, the first-run flag is set, and no
            // permission is requested.
            notNow.performClick();
            assertReinitialised(result, 2, later);
            assertTrue(AppUtil.getIsFirst(later));
            assertNull(shadowOf(later).getLastRequestedPermission());
        } finally {
            CacheHandler.getInstance().setBaiduAppId("");
        }
    }
}
