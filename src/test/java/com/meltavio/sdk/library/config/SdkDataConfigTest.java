/*
 * These tests check how SdkDataConfig reads the properties file named by MUTIL_CONF_FILE from
 * assets and stores its keys in AppUtil, CacheHandler, DebugUrl, ConfigController and
 * HandV3AppConfig. The first test checks what the application start already loaded from the
 * shipped file. The others build a one-file package with withConfig and call init again. They show
 * that an empty usesdk becomes -1 and that a stored appid is kept over hmappid. They also show
 * that a malformed number stops init at its key, after earlier keys are applied and before later
 * ones.
 */
package com.meltavio.sdk.library.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import com.meltavio.mutisdk.library.api.HandApplication;
import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkDataConfigTest {

    /** The application's context with its assets replaced by a package holding only the given config file. */
    private static Context withConfig(String properties) throws Exception {
        // A temp zip holding an assets/ entry is a package that AssetManager.addAssetPath accepts.
        File apk = File.createTempFile("config", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + SdkDataConfig.MUTIL_CONF_FILE));
            zip.write(properties.getBytes(StandardCharsets.UTF_8));
        }
        // The new Resources sees only this package's assets, so the given file is the only config
        // the context can read; every other call goes to the application.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Application app = RuntimeEnvironment.getApplication();
        final Resources res = new Resources(assets, app.getResources().getDisplayMetrics(), app.getResources().getConfiguration());
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    @Test
    public void applicationStartLoadsTheShippedConfig() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HandApplication);
        assertSame(app, GameApplication.getContext());
        assertSame(app, Utils.getContext());
        assertEquals(0, AppUtil.getGameUseSdk(app));
        // usesdk 0 shows up as the publish channel "0".
        assertEquals("0", MultiSdkHandler.getInstance().getGamePublishChannel(Host.game()));
        assertEquals("1001", AppUtil.getAppid(app));
        assertEquals("meltavio_demo_key", AppUtil.getAppkey(app));
        assertEquals("", AppUtil.getChannelAppid(app));
        assertFalse(AppUtil.getIsDebug(app));
        assertEquals(1, AppUtil.getHasAlipay(app));
        assertEquals(1, AppUtil.getIsLandscape(app));
        assertEquals("1", AppUtil.getIsUseWxSdk(app));
        assertEquals(1, AppUtil.getIsUseSdkLoginPage(app));
        assertEquals("meltavio_onekey", AppUtil.getPhoneAuthAppId());
        assertEquals("http://127.0.0.1:18080/", DebugUrl.getUrl());
        assertEquals(0, ConfigController.PACKAGE_DONOTUPDATE);
        assertTrue(ConfigController.IS_OAID);
        assertEquals("", CacheHandler.getInstance().getBaiduAppId());
        assertEquals("", CacheHandler.getInstance().getChannelSdkClass());
        assertEquals("http://127.0.0.1:18080/h5/permission", HandV3AppConfig.mpermissionUrl);
        assertEquals("http://127.0.0.1:18080/h5/privacy", HandV3AppConfig.myszcUrl);
    }

    @Test
    public void emptyUsesdkMeansNoChannelAndStoredAppidWins() throws Exception {
        Context context = withConfig("usesdk=\nhmappid=2002\nhmappkey=k2\nisOaid=yes\nbaiduAppId=77\nisnotlogin=1\nisrealname=0\n");
        SdkDataConfig.getInstance().init(context);
        assertEquals(1, AppUtil.getIsNotLoginToPay(context));
        assertEquals(0, AppUtil.getIsGameRealname(context));
        // An empty usesdk is stored as -1, and the publish channel then reads as empty.
        assertEquals(-1, AppUtil.getGameUseSdk(context));
        assertEquals("", MultiSdkHandler.getInstance().getGamePublishChannel(Host.game()));
        // The appid stays 1001 although the file says 2002, while the appkey does take k2, so an
        // appid already stored wins.
        assertEquals("1001", AppUtil.getAppid(context));
        assertEquals("k2", AppUtil.getAppkey(context));
        // isOaid=yes leaves IS_OAID false.
        assertFalse(ConfigController.IS_OAID);
        assertEquals("77", CacheHandler.getInstance().getBaiduAppId());
        // This file has no localurl key, yet init leaves the debug URL empty.
        assertEquals("", DebugUrl.getUrl());
    }

    @Test
    public void malformedNumberStopsInitAtThatKey() throws Exception {
        // usesdk=43 and localurl are applied, isonline=yes is the malformed number, and
        // mpermission after it is never reached.
        Context context = withConfig("usesdk=43\nlocalurl=http://127.0.0.1:1/\nisonline=yes\nmpermission=http://other/\n");
        try {
            SdkDataConfig.getInstance().init(context);
            fail("a malformed number is not skipped");
        } catch (NumberFormatException expected) {
        }
        assertEquals(43, AppUtil.getGameUseSdk(context));
        assertEquals("http://127.0.0.1:1/", DebugUrl.getUrl());
        // Still the shipped value, since init stopped before reaching mpermission.
        assertEquals("http://127.0.0.1:18080/h5/permission", HandV3AppConfig.mpermissionUrl);
    }
}
