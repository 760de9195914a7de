/*
 * Drives UpdateHelper end to end against a local HTTP server with three paths. /update answers
 * with a forced update that points at /app.apk when the posted version is below LATEST_VERSION,
 * and with result_code 0001 otherwise. /app.apk serves the apk bytes, and /broken answers 500 with
 * no body. check() builds a helper whose parser and listeners add to events, and waitFor runs the
 * Robolectric main looper until an expected event shows up. Each test then asserts the exact order
 * of events and the UpdateState at each step.
 */
package com.zentero.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zentero.framework.http.HttpClient;
import com.zentero.framework.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateHelperTest {
    /**
     * Posted versions below this get the forced update; a version equal to it or higher gets
     * result_code 0001.
     */
    private static final int LATEST_VERSION = 12;
    /**
     * setUp fills these 5000 bytes with i cast to byte, which repeats 0 to 255, so a truncated or
     * reordered download fails the byte-for-byte compare.
     */
    private final byte[] apk = new byte[5000];
    private HttpServer server;
    private String base;
    private Activity activity;
    /**
     * Callbacks add to this list and waitFor reads it; its order lets tests compare the whole
     * sequence as one string.
     */
    private final List<String> events = new ArrayList<String>();
    private File downloaded;

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the OS pick a free port. The handlers read base only when a request comes
        // in, and base is set at the end of setUp, before any test sends one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The answer depends on the version the client sends.
        server.createContext("/update", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body is the single form field from check(). For example, versioncode=3 parses to
            // 3, which is below 12, so the forced-update JSON is sent.
            int version = Integer.parseInt(body.replace("versioncode=", ""));
            String json = version < LATEST_VERSION
                    ? "{\"result_code\":\"0000\",\"must_update\":1,\"apk_url\":\"" + base + "/app.apk\"}"
                    : "{\"result_code\":\"0001\"}";
            reply(ex, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/app.apk", ex -> reply(ex, 200, apk));
        server.createContext("/broken", ex -> reply(ex, 500, new byte[0]));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        // For HttpServer a length of -1 means no body, while 0 would mean a chunked body, so the
        // empty 500 reply from /broken is sent as -1.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The tests start waiting for events right after this returns, with no further call, so the
     * update check is under way once build() returns.
     */
    private UpdateHelper check(String path, int versionCode) {
        HttpClient request = new HttpClient(activity);
        request.url = base + path;
        request.params = new RequestParams("versioncode", String.valueOf(versionCode));
        final File folder = activity.getCacheDir();
        return UpdateHelper.with(activity)
                .setRequest(request, new UpdateInfoParser() {
                    @Override
                    public UpdateInfo parse(JSONObject json) {
                        events.add("parsed");
                        // Only result_code 0000 counts as an update and only must_update 1 as
                        // forced. For the 0001 reply both are false and apk_url comes back as an
                        // empty string.
                        boolean found = "0000".equals(json.optString("result_code"));
                        UpdateInfo info = new UpdateInfo(found, json.optInt("must_update") == 1);
                        info.setDownloadTarget(json.optString("apk_url"), new File(folder, "update/app.apk"),
                                new File(folder, "app.apk"));
                        return info;
                    }
                })
                .setCallback(new UpdateCheckListener() {
                    @Override
                    public void onResult(boolean hasUpdate, boolean forceUpdate, UpdateInfo info) {
                        events.add("result " + hasUpdate + " " + forceUpdate);
                    }

                    @Override
                    public void onError(int code) {
                        events.add("error " + code);
                    }
                })
                .setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadProgress(float percent) {
                        events.add("progress");
                    }

                    @Override
                    public void onDownloadComplete(int status, File file) {
                        events.add("complete");
                        downloaded = file;
                    }

                    @Override
                    public void onDownloadFailed() {
                        events.add("failed");
                    }
                })
                .build();
    }

    /**
     * Idling the main looper runs callbacks posted to the main thread on this test thread. After
     * 10 seconds it returns anyway, so a missing event fails the next assertion instead of
     * hanging.
     */
    private void waitFor(String last) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(last) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void oldVersionFindsForcedUpdateAndDownloadsIt() throws Exception {
        UpdateHelper helper = check("/update", 3);
        waitFor("result true true");
        assertEquals("[parsed, result true true]", events.toString());
        assertEquals(UpdateState.WAIT_DOWNLOAD, helper.getState());

        helper.start();
        // The state changes as soon as start() returns, before any download event has arrived.
        assertEquals(UpdateState.FORCE_UPDATING, helper.getState());
        waitFor("complete");
        assertTrue(events.contains("progress"));
        assertFalse(events.contains("failed"));
        assertEquals(new File(activity.getCacheDir(), "update/app.apk"), downloaded);
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertEquals(UpdateState.DONE, helper.getState());
    }

    @Test
    public void latestVersionFindsNoUpdateAndStartDoesNothing() throws Exception {
        // 12 is not below LATEST_VERSION, so the parser runs but no result follows. start() then
        // leaves the state at DONE and adds no event.
        UpdateHelper helper = check("/update", LATEST_VERSION);
        waitFor("parsed");
        assertEquals(UpdateState.DONE, helper.getState());
        helper.start();
        assertEquals(UpdateState.DONE, helper.getState());
        assertEquals("[parsed]", events.toString());
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        // The 500 reply never reaches the parser. It arrives at onError as code 8 and leaves the
        // helper in DONE.
        UpdateHelper helper = check("/broken", 3);
        waitFor("error 8");
        assertEquals("[error 8]", events.toString());
        assertEquals(UpdateState.DONE, helper.getState());
    }
}
