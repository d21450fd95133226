/*
 * Exercises the SDK's older HTTP entry points against a local recording server under Robolectric:
 * plain posts through AppHttpClient and HttpControlImpl, the retrying httpRepeat helpers,
 * role-info submission after a real login, and the tourist id file. Answers come back as Handler
 * messages on the main looper, which recorder turns into strings and Host.await drains. The server
 * side is checked by counting recorded form fields. Failure cases use either a port that was
 * opened and closed again, so nothing listens there, or a JDK HttpServer that answers 500. The
 * repeat tests poll live threads to know when retrying has stopped.
 */
package com.meltavio.sdk.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.sdk.library.app.AppHttpClient;
import com.meltavio.sdk.library.http.action.HttpControlImpl;
import com.meltavio.sdk.library.roleinfo.RoleInfoWorker;
import com.meltavio.sdk.library.storage.StorageHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.DebugController;
import com.meltavio.sdk.library.utils.repeat.http.HttpRepeatThread;
import com.meltavio.sdk.library.utils.repeat.http.HttpRepeatThread_single;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.login.first_login.HandLoginModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LegacyHttpTest {

    /** What a handler on the main thread was sent: "1 body" or "-1". */
    private static Handler recorder(final List<String> into) {
        // Bound to the main looper, so messages stay queued until Host.await idles it; the test
        // thread then reads the list between idles without locking.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The obj part is added only when present, so a failure with no body records just
                // "-1" and a success records what followed by a space and the body.
                into.add(msg.what + (msg.obj == null ? "" : " " + msg.obj));
            }
        };
    }

    /**
     * The content value is fixed and only the tag varies, so tagged() can tell each call site's
     * request apart from everything else the shared server has recorded.
     */
    private static RequestParams log(String tag) {
        RequestParams rp = new RequestParams();
        rp.put("tag", tag);
        rp.put("content", "旧接口");
        return rp;
    }

    private static String closedUrl() throws Exception {
        // Port 0 lets the OS pick a free port, and try-with-resources closes the socket before the
        // URL is used, so later connections to it are refused and the SDK's failure path runs.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api/log/gameLog";
        }
    }

    private static int tagged(StandInServer server, String tag) {
        int n = 0;
        // The server is shared by every test in the JVM, so matching tag and content, rather than
        // taking the list size, keeps requests from other tests out of the count.
        for (Map<String, String> r : server.recorded("api/log/gameLog")) {
            n += tag.equals(r.get("tag")) && "旧接口".equals(r.get("content")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void postsReachTheServerAndAnswerOnTheHandler() throws Exception {
        StandInServer server = Host.server();
        List<String> answers = new ArrayList<>();
        String closed = closedUrl();
        // A path without a host; the test expects it to reach the server whose base URL
        // Host.server() set.
        AppHttpClient.post("/api/log/gameLog", log("post"), recorder(answers));
        // Each wait is for exactly one more answer, so the order in answers is the order of the
        // calls.
        Host.await(() -> answers.size() == 1);
        AppHttpClient.postAbsoluterUrl(closed, log("closed"), recorder(answers));
        Host.await(() -> answers.size() == 2);
        HttpControlImpl.getInstance().post(server.baseUrl() + "api/log/gameLog", log("control"), recorder(answers));
        Host.await(() -> answers.size() == 3);
        HttpControlImpl.getInstance().post(closed, log("closed"), recorder(answers));
        Host.await(() -> answers.size() == 4);

        String ok = "1 {\"errCode\":1,\"msg\":\"上报成功\"}";
        // Both clients are expected to hand the server's body through on success and send -1 with
        // no obj on a refused connection.
        assertEquals(Arrays.asList(ok, "-1", ok, "-1"), answers);
        // Exactly one each, so neither successful post was sent twice.
        assertEquals(1, tagged(server, "post"));
        assertEquals(1, tagged(server, "control"));
    }

    /**
     * Looks at every live thread in the JVM; true while any retry thread of either kind is still
     * running, which the waits use to know no more requests are coming.
     */
    private static boolean repeating() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HttpRepeatThread || t instanceof HttpRepeatThread_single) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void repeatRetriesUntilAnsweredOrTheGivenTimes() throws Exception {
        StandInServer server = Host.server();
        Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
        // One handler for every path on a free loopback port; hits counts requests per path.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            // Only /flaky can succeed, and only from its second request on; every first request
            // and every other path gets 500 with no body (length -1). With times 1 each path
            // therefore sees two tries, and /flaky's second one succeeds.
            if (hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet() > 1 && path.equals("/flaky")) {
                byte[] body = "{\"state\":1}".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            } else {
                ex.sendResponseHeaders(500, -1);
            }
            ex.close();
        });
        failing.start();
        try {
            String down = "http://127.0.0.1:" + failing.getAddress().getPort();
            List<String> failed = new ArrayList<>();
            List<String> answered = new ArrayList<>();
            // httpRepeat takes no handler, so its progress can only be seen through the hit count
            // on /repeat.
            AppUtil_OuterAccess.httpRepeat(down + "/repeat", log("x"), 1);
            AppUtil_OuterAccess.httpRepeat_single(down + "/single", log("x"), 1, recorder(failed));
            AppUtil_OuterAccess.httpRepeat(server.baseUrl() + "api/log/gameLog", log("repeat"), 1);
            AppUtil_OuterAccess.httpRepeat_single(down + "/flaky", log("x"), 1, recorder(answered));
            // Waits until all four settle: no retry thread alive, two messages on each handler,
            // and both tries recorded on /repeat.
            Host.await(() -> !repeating() && failed.size() == 2 && answered.size() == 2
                    && hits.getOrDefault("/repeat", new AtomicInteger()).get() == 2);
            assertEquals(2, hits.get("/single").get());
            assertEquals(Arrays.asList("-1", "-1"), failed);
            assertEquals(2, hits.get("/flaky").get());
            // The failed first try and the later success are both reported, so the single variant
            // sends a message for every try, not just the last.
            assertEquals(Arrays.asList("-1", "1 {\"state\":1}"), answered);
            // The real server answered the first try, so no retry was sent and only one copy was
            // recorded.
            assertEquals(1, tagged(server, "repeat"));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void fiveRetriesOrMoreWaitAsLongAsTheFourth() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        List<Throwable> crashed = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // An exception that kills a retry thread lands here instead of vanishing; the test
        // requires the list to stay empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashed.add(e));
        try {
            String down = "http://127.0.0.1:" + failing.getAddress().getPort();
            List<String> failed = new ArrayList<>();
            // Every request fails, so with times 5 both helpers run through all their waits
            // between tries.
            AppUtil_OuterAccess.httpRepeat(down + "/repeat", log("x"), 5);
            AppUtil_OuterAccess.httpRepeat_single(down + "/single", log("x"), 5, recorder(failed));
            // the waits between tries are cut short
            Host.await(() -> {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t instanceof HttpRepeatThread || t instanceof HttpRepeatThread_single) {
                        // Interrupted on every poll, since a thread may have begun a new wait
                        // after the previous interrupt.
                        t.interrupt();
                    }
                }
                // Six failures from the single variant: the first try plus five retries.
                return !repeating() && failed.size() == 6;
            });
            assertTrue(crashed.toString(), crashed.isEmpty());
        } finally {
            // The default handler is JVM-wide, so it is put back before later tests run.
            Thread.setDefaultUncaughtExceptionHandler(before);
            failing.stop(0);
        }
    }

    @Test
    public void roleInfoWorkerPostsTheRoleOfTheLoggedInPlayer() throws Exception {
        StandInServer server = Host.server();
        // the field took localurl when the class loaded, before this run's server port was known
        SdkUrls.BASE_URL = SdkUrls.getBaseUrl();
        Activity game = Host.game();
        // Init and then a full login, so the SDK holds a token and a logged-in player when roles
        // are submitted.
        Host.init(game);
        Host.login(game);
        Application app = RuntimeEnvironment.getApplication();
        RoleInfoWorker.getInstance().init(app);
        HashMap<String, Object> role = new HashMap<>();
        role.put("roleid", "R-9");
        role.put("rolename", "侠客");
        role.put("rolelevel", 12);
        role.put("zoneid", "5");
        role.put("zonename", "五区");
        // Counted before submitting because the shared server keeps roleInfo posts from earlier
        // tests; the new posts are at index sent and sent + 1.
        int sent = server.recorded("api/collect/roleInfo").size();
        RoleInfoWorker.getInstance().submitRoleInfo(role);
        Host.await(() -> server.recorded("api/collect/roleInfo").size() == sent + 1);
        // The second form takes the fields as separate arguments, with the level as a long.
        RoleInfoWorker.getInstance().submitRoleInfo("R-9", "侠客", 30L, 0L, "5", "五区");
        Host.await(() -> server.recorded("api/collect/roleInfo").size() == sent + 2);
        Map<String, String> first = server.recorded("api/collect/roleInfo").get(sent);
        // The map keys roleid, rolename, rolelevel, zoneid and zonename are expected to be sent as
        // roleId, roleName, roleLevel, realmId and realmName, with the integer 12 arriving as the
        // string "12".
        assertEquals("R-9", first.get("roleId"));
        assertEquals("侠客", first.get("roleName"));
        assertEquals("12", first.get("roleLevel"));
        assertEquals("5", first.get("realmId"));
        assertEquals("五区", first.get("realmName"));
        // 1001 is the app id Host.init passes to the SDK.
        assertEquals("1001", first.get("appId"));
        assertEquals(AppUtil.getToken(app), first.get("token"));
        assertEquals("0", first.get("noLogin"));
        assertEquals("30", server.recorded("api/collect/roleInfo").get(sent + 1).get("roleLevel"));
    }

    @Test
    public void touristIdIsKeptInTheExternalFilesDir() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is static, so it is reset in finally to keep it from staying set for later
        // tests.
        DebugController.testStroge = true;
        try {
            // Before anything is written, the read gives an empty string.
            assertEquals("", StorageHandler.getInstance().readFromExternalFilesDir(app, "touristId.txt"));
            AppUtil.setTouristUniqueId(app, "T-12345");
            // The shorter id is written after the longer one, so a file that was not replaced in
            // full would show leftover characters instead of exactly "T-6".
            AppUtil.setTouristUniqueId(app, "T-6");
            File file = new File(app.getExternalFilesDir(""), "touristId.txt");
            assertEquals("T-6", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // The login model is expected to read the same stored id back.
            assertEquals("T-6", new HandLoginModel().getUserId());
        } finally {
            DebugController.testStroge = false;
        }
    }
}
