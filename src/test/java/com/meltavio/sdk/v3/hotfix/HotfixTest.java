/*
 * Checks the hotfix download path. When init finds a server hotfix for the running version code, a
 * DownloadManager request is enqueued. HotfixDownloadFile then reports completion or failure to
 * its listener. PlatformDownloads replaces Robolectric's DownloadManager shadow for three things:
 * a new request reports a total size of -1, the last enqueued request is kept in a static field,
 * and every cursor returned by query is kept so the tests can check that each was closed. After
 * each test, the server's hotfixUrl is cleared so the next init sees no patch.
 */
package com.meltavio.sdk.v3.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.config.HandV3AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.Settings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotfixTest.PlatformDownloads.class)
public class HotfixTest {

    /** DownloadManager as the platform answers before a download starts: total size -1, not 0. */
    @Implements(DownloadManager.class)
    public static class PlatformDownloads extends ShadowDownloadManager {
        /**
         * Static so the test can read it without holding the shadow. start() sets it to null
         * before each init, so a null afterwards means nothing was enqueued.
         */
        static DownloadManager.Request last;

        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            long id = super.enqueue(request);
            ((ShadowRequest) Shadow.extract(request)).setTotalSize(-1);
            last = request;
            return id;
        }

        /**
         * Kept per shadow instance. The list is copy-on-write because progress polling may add
         * cursors while the test iterates over them.
         */
        final List<Cursor> cursors = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            Cursor cursor = super.query(query);
            cursors.add(cursor);
            return cursor;
        }
    }

    @After
    public void noHotfix() throws Exception {
        Host.server().settings.hotfixUrl = "";
    }

    /** The game starts while the server offers a patch for versions up to `oldVersionCode`: the download enqueued, or null. */
    private static DownloadManager.Request start(Activity game, int oldVersionCode) throws Exception {
        Settings settings = Host.server().settings;
        settings.updateVersion = 0;
        settings.hotfixUrl = "hand_hotfix.dex";
        settings.hotfixOldVersionCode = oldVersionCode;
        // Emptied here so that the wait below ends only once init has written it again.
        // PlatformDownloads.last is read only after that.
        HandV3AppConfig.sIsShowFloat = "";
        PlatformDownloads.last = null;
        Host.init(game);
        Host.await(() -> !HandV3AppConfig.sIsShowFloat.isEmpty());
        return PlatformDownloads.last;
    }

    @Test
    public void ingamePatchForThisVersionIsDownloadedOlderIsNot() throws Exception {
        Activity game = Host.game();
        int version = AppUtil.getVersionCode(game);
        // Offers the patch for exactly this version code. The expected request fetches
        // files/hand_hotfix.dex from the server and saves it under the app's external Downloads
        // directory.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(start(game, version));
        assertEquals(Uri.parse(Host.server().baseUrl() + "files/hand_hotfix.dex"), request.getUri());
        assertEquals(Uri.fromFile(new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "hand_hotfix.dex")),
                request.getDestination());

        // An offer limited to version - 1 enqueues nothing: for example, an app at version code 6
        // ignores a patch for versions up to 5.
        assertNull(start(Host.game(), version - 1));
    }

    @Test
    public void completionReachesListenerOnce() throws Exception {
        Activity game = Host.game();
        final List<String> done = new ArrayList<>();
        // The URL carries a query string (?v=2), yet the success path expected below ends in plain
        // hand_hotfix.dex.
        new HotfixDownloadFile(game, Host.server().baseUrl() + "files/hand_hotfix.dex?v=2").setListener(recorder(done, false)).download();
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(PlatformDownloads.last);
        // The request is marked complete, with 2048 of 2048 bytes, before any completion broadcast
        // is sent.
        request.setTotalSize(2048);
        request.setBytesSoFar(2048);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Sends two identical completion broadcasts, awaiting between them so each is delivered
        // before the next. The listener must still fire only once.
        for (int i = 0; i < 2; i++) {
            game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            Host.await(() -> true);
        }
        assertEquals(1, done.size());
        assertEquals(new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "hand_hotfix.dex").getAbsolutePath(), done.get(0));
    }

    @Test
    public void failedDownloadStopsPollingAndEveryQueryIsClosed() throws Exception {
        Activity game = Host.game();
        final List<String> heard = new CopyOnWriteArrayList<>();
        PlatformDownloads downloads = Shadow.extract(game.getSystemService(Context.DOWNLOAD_SERVICE));
        new HotfixDownloadFile(game, Host.server().baseUrl() + "files/hand_hotfix.dex").setListener(recorder(heard, true)).download();
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(PlatformDownloads.last)).setStatus(DownloadManager.STATUS_FAILED);
        game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Host.await(() -> heard.contains("failed"));
        int atFailure = heard.size();
        // Waits 2.5 s after the failure. Any progress poll still running would add "prepare N"
        // entries, so an unchanged size shows that polling has stopped.
        Thread.sleep(2500);
        assertEquals(atFailure, heard.size());
        // The test expects exactly two queries for this failed download, and each returned cursor
        // must be closed.
        assertEquals(2, downloads.cursors.size());
        for (Cursor cursor : downloads.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    /** Records each success path and "failed"; with polls, each progress poll as "prepare N" too. */
    private static HotfixDownloadFileListener recorder(final List<String> heard, final boolean polls) {
        return new HotfixDownloadFileListener() {
            @Override
            public void onSuccess(String path) {
                heard.add(path);
            }

            @Override
            public void onFailed(Throwable throwable) {
                heard.add("failed");
            }

            @Override
            public void onPrepare(int percent) {
                // Progress is recorded only when polls is true, so the completion test sees just
                // the success path.
                if (polls) {
                    heard.add("prepare " + percent);
                }
            }
        };
    }
}
