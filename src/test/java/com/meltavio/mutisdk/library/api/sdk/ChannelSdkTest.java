/*
 * Robolectric tests of how the usesdk setting chooses the channel MultiSdkInterface, and how
 * MultiSdkHandler calls behave on each channel. channel() writes usesdk, registers game id 1001
 * and its key through MultiSdkInterfaceUtil, and returns whatever MultiSdkInterfaceImpl then
 * holds, so each check reads the result of one registration. The cases cover HTapTapSdk, NullSdk,
 * the MultiSdkInterfaceNull fallback, a class-name override, and which ids a registration keeps.
 */
package com.meltavio.mutisdk.library.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceNull;
import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.game.MultiSdkInterfaceUtil;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.DebugController;
import com.meltavio.sdk.testing.Host;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

    /**
     * usesdk is written before setMultiSdkInterface, and the tests below show that registration
     * choosing the channel class from it.
     */
    private static MultiSdkInterface channel(Activity game, int usesdk) {
        AppUtil.setGameUseSdk(game, usesdk);
        MultiSdkInterfaceUtil.setMultiSdkInterface(game, "1001", "meltavio_demo_key");
        return MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface();
    }

    @Test
    public void tapTapChannelReadsItsConfigAndRunsThroughTheSdk() throws Exception {
        Host.server();
        Activity game = Host.game();
        // usesdk 43 is expected to yield HTapTapSdk, whose clientid and clienttoken must equal the
        // fixed strings below.
        HTapTapSdk tapTap = (HTapTapSdk) channel(game, 43);
        assertEquals("meltavio_taptap_client", tapTap.clientid);
        assertEquals("meltavio_taptap_token", tapTap.clienttoken);

        Host.Result init = new Host.Result();
        MultiSdkHandler.getInstance().gameInit(game, "1001", "meltavio_demo_key", init);
        // Init is checked only after Host.await has seen the Result answered.
        Host.await(init::answered);
        assertEquals("初始化完成", init.successes.get(0).getString("gameInit"));

        // A non-empty token is set so the test can see changeAcount clear it. The logout count is
        // static, so it is sampled first and compared as a difference.
        AppUtil.setToken(game, "t");
        int logouts = TapTapLogin.logoutCount;
        Host.Result change = new Host.Result();
        MultiSdkHandler.getInstance().changeAcount(game, change);
        // These assertions follow changeAcount without any wait, so the logout, the cleared token
        // and the single success are all expected before it returns.
        assertEquals(logouts + 1, TapTapLogin.logoutCount);
        assertEquals("", AppUtil.getToken(game));
        assertEquals(1, change.successes.size());
    }

    @Test
    public void nullSdkFailsInitAndLoginWithAToast() throws Exception {
        Activity game = Host.game();
        // usesdk -1 is expected to select NullSdk, unlike 99 further down, which gives
        // MultiSdkInterfaceNull.
        assertTrue(channel(game, -1) instanceof NullSdk);
        Host.Result init = new Host.Result();
        MultiSdkHandler.getInstance().gameInit(game, "1001", "meltavio_demo_key", init);
        // No wait comes before these checks, so for NullSdk the toast and the failure with code 0
        // must happen before gameInit returns.
        assertEquals("NullSdk-初始化失败,请退出重进", ShadowToast.getTextOfLatestToast());
        assertEquals(0, init.lastCode);
        assertEquals("NullSdk-初始化失败,请退出重进", init.failures.get(0));

        // Resetting ShadowToast makes sure the next toast text comes from gameLogin and not from
        // gameInit.
        ShadowToast.reset();
        Host.Result login = new Host.Result();
        MultiSdkHandler.getInstance().gameLogin(game, 0, login);
        Host.await(login::answered);
        assertEquals("NullSdk-初始化失败,请退出重进", ShadowToast.getTextOfLatestToast());
        assertEquals(0, login.lastCode);
        assertTrue(login.successes.isEmpty());
    }

    @Test
    public void gameIdsFillOnlyWhatTheConfigLeftEmpty() {
        Activity game = Host.game();
        // Example: the stored appid 1001 and its key survive a call with 2002 and other_key. After
        // only the appkey is cleared, the same call replaces both values, so an empty appkey alone
        // is enough for the passed ids to be used.
        MultiSdkInterfaceUtil.setMultiSdkInterface(game, "2002", "other_key");
        assertEquals("1001", AppUtil.getAppid(game));
        assertEquals("meltavio_demo_key", AppUtil.getAppkey(game));
        AppUtil.setAppkey(game, "");
        MultiSdkInterfaceUtil.setMultiSdkInterface(game, "2002", "other_key");
        assertEquals("2002", AppUtil.getAppid(game));
        assertEquals("other_key", AppUtil.getAppkey(game));
    }

    @Test
    public void badUsesdkGivesAToastAndTheSilentChannel() throws Exception {
        Activity game = Host.game();
        // For usesdk 99, registration toasts "配置usesdk有误" and falls back to MultiSdkInterfaceNull.
        assertTrue(channel(game, 99) instanceof MultiSdkInterfaceNull);
        assertEquals("配置usesdk有误", ShadowToast.getTextOfLatestToast());
        // With the debug flag on, a class name stored in CacheHandler takes precedence over
        // usesdk. NullSdk's name yields NullSdk even for 99, and a class name that does not exist
        // yields MultiSdkInterfaceNull with an instance-error toast even for 0.
        DebugController.testChannelSdkClass = true;
        try {
            CacheHandler.getInstance().setChannelSdkClass(NullSdk.class.getName());
            assertTrue(channel(game, 99) instanceof NullSdk);
            CacheHandler.getInstance().setChannelSdkClass("com.example.MissingSdk");
            assertTrue(channel(game, 0) instanceof MultiSdkInterfaceNull);
            assertEquals("usesdk实例异常", ShadowToast.getTextOfLatestToast());
        } finally {
            // The flag and the stored class are reset in finally, so a failed assertion above
            // cannot carry the override into the checks below or into other tests.
            DebugController.testChannelSdkClass = false;
            CacheHandler.getInstance().setChannelSdkClass("");
        }
        // After the reset, 99 falls back again, which shows the override no longer applies.
        assertTrue(channel(game, 99) instanceof MultiSdkInterfaceNull);

        Host.Result init = new Host.Result();
        MultiSdkHandler.getInstance().gameInit(game, "1001", "meltavio_demo_key", init);
        Host.Result login = new Host.Result();
        MultiSdkHandler.getInstance().gameLogin(game, 0, login);
        // The test waits for the empty-context toast before checking that neither Result was
        // answered, since the fallback channel answers neither call.
        Host.await(() -> "当前上下文为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(init.answered() || login.answered());
    }
}
