/*
 * Robolectric tests for the update check that runs during init. start() makes the server offer a
 * version, a forced flag and the apk name, then returns the update dialog if one is showing.
 * download() clicks the update button and waits for the install activity the SDK starts. The tests
 * check the dialog texts, the FileProvider install intent and the downloaded bytes, that a forced
 * dialog cannot be dismissed, that a failed download is handled, and that an apk already on disk
 * is installed without being fetched again.
 */
package com.meltavio.sdk.v3.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.download.HnadCheckUpdate;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.utils.Utils;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;

import standin.server.Settings;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /** FileProvider keeps the roots it first read, and every Robolectric test has its own files dir. */
    @Before
    public void freshFileProviderRoots() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void noUpdate() throws Exception {
        Host.server().settings.updateVersion = 0;
        Host.server().settings.updateForced = false;
        // Clears the empty directory that the failure test sets, so later tests are served the
        // real files again.
        Host.server().settings.filesDir = "";
    }

    /** The game starts while the server offers version `offered`: the dialog the ingame answer opens, or null. */
    private static UpdateDialog start(Activity game, int offered, boolean forced) throws Exception {
        Settings settings = Host.server().settings;
        settings.updateVersion = offered;
        settings.updateForced = forced;
        settings.updateUrl = "update.apk";
        settings.hotfixUrl = "";
        HandV3AppConfig.sIsShowFloat = "";
        Host.init(game);
        // The update dialog is looked at only after init has received the server's float setting,
        // the same config answer the update offer arrives with.
        Host.await(() -> !HandV3AppConfig.sIsShowFloat.isEmpty());
        Dialog latest = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is not an update dialog or has already been
        // dismissed, which is how the same-version case is checked.
        return latest instanceof UpdateDialog && latest.isShowing() ? (UpdateDialog) latest : null;
    }

    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(Utils.getIdentifier(id, "id"));
    }

    private static Intent download(Activity game, UpdateDialog dialog) throws Exception {
        view(dialog, "hand_v3_update_bt").performClick();
        Intent[] install = new Intent[1];
        // The assignment happens inside the condition, and the array lets the lambda pass the
        // intent out once one has started.
        Host.await(() -> (install[0] = shadowOf(game).getNextStartedActivity()) != null);
        return install[0];
    }

    @Test
    public void newerVersionDownloadsApkAndInstallsThroughFileProvider() throws Exception {
        Activity game = Host.game();
        int version = AppUtil.getVersionCode(game);
        UpdateDialog dialog = start(game, version + 1, false);
        // The title shows the offered number: an installed version 5 with 6 offered puts "(6)" in
        // the title.
        assertEquals("发现新版本(" + (version + 1) + ")", ((TextView) view(dialog, "hand_v3_update_title_tv")).getText().toString());
        assertEquals(Host.server().settings.updateContent, ((TextView) view(dialog, "hand_v3_update_content_tv")).getText().toString());

        Intent install = download(game, dialog);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI points into the FileProvider root named update, which matches the file written
        // under getExternalFilesDir("update").
        assertEquals("content://" + game.getPackageName() + ".fileprovider/update/update.apk", install.getData().toString());
        // The installer can read the content URI only because this grant flag is set.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(game.getExternalFilesDir("update"), "update.apk");
        // The file on disk must match byte for byte what the server serves at files/update.apk.
        try (InputStream served = new URL(Host.server().baseUrl() + "files/update.apk").openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = served.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            assertArrayEquals(body.toByteArray(), Files.readAllBytes(apk.toPath()));
        }
        // An optional update dialog closes once installation starts.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeLeftOptionalCanAndSameVersionAsksNothing() throws Exception {
        Activity game = Host.game();
        int version = AppUtil.getVersionCode(game);
        UpdateDialog forced = start(game, version + 1, true);
        // A forced update hides its cancel button, ignores the back key and stays open even after
        // the install starts.
        assertEquals(View.GONE, view(forced, "hand_v3_update_cancel_bt").getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        download(game, forced);
        assertTrue(forced.isShowing());
        // The button is enabled again after the download, so the player can retry the install.
        assertTrue(view(forced, "hand_v3_update_bt").isEnabled());

        UpdateDialog optional = start(Host.game(), version + 1, false);
        optional.onBackPressed();
        assertFalse(optional.isShowing());

        // Offering the installed version must not open any dialog.
        assertNull(start(Host.game(), version, false));
    }

    @Test
    public void failedDownloadSaysSoAndOffersRetry() throws Exception {
        Activity game = Host.game();
        UpdateDialog dialog = start(game, AppUtil.getVersionCode(game) + 1, false);
        // Pointing the server at an empty temp directory makes the apk request fail.
        Host.server().settings.filesDir = Files.createTempDirectory("no-files").toString();
        view(dialog, "hand_v3_update_bt").performClick();
        // The button is disabled while the download runs, so it cannot be clicked twice.
        assertFalse(view(dialog, "hand_v3_update_bt").isEnabled());
        Host.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        // After the failure toast, the button is enabled again, the dialog stays open and no
        // install intent exists.
        assertTrue(view(dialog, "hand_v3_update_bt").isEnabled());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void apkDownloadedTodayIsInstalledAndNotFetchedAgain() throws Exception {
        Activity game = Host.game();
        File apk = new File(game.getExternalFilesDir("update"), "update.apk");
        // A three-byte file is put where the download would land, so any new fetch would replace
        // these bytes.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // downNewApk is called directly with a null second argument, so no dialog is involved.
        new HnadCheckUpdate(game).downNewApk(Host.server().baseUrl() + "files/update.apk", null);
        assertEquals("content://" + game.getPackageName() + ".fileprovider/update/update.apk",
                shadowOf(game).getNextStartedActivity().getData().toString());
        // The sleep leaves time for any background download to start before the checks below.
        Thread.sleep(500);
        Host.await(() -> true);
        assertNull(shadowOf(game).getNextStartedService());
        // No service was started and the bytes are unchanged, so the file on disk was installed
        // without being downloaded again.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(apk.toPath()));
    }
}
