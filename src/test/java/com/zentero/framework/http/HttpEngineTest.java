/*
 * Exercises the HTTP client layer against a real JDK HttpServer on a free local port:
 * AsyncHttpClient with its handlers, RequestFactory with JsonCallback, and SyncHttpRequest. The
 * server offers paths that echo, return JSON, return HTML, fail with 500, or hold their reply
 * until the release latch opens or 5 seconds pass. Asynchronous results are delivered on
 * Robolectric's main looper, so waitFor() idles that looper between short sleeps until the
 * expected event is recorded. Recorder logs each handler callback as a string, and the tests
 * compare these logs, including the numeric status codes for server errors, timeouts, refused
 * connections, no network and non-JSON bodies.
 */
package com.zentero.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zentero.framework.http.handler.JSONObjectResponseHandler;
import com.zentero.framework.http.handler.TextResponseHandler;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpEngineTest {
    private HttpServer server;
    private String base;
    private Context context;
    /**
     * Holds /slow requests until tearDown counts it down; each test gets a fresh latch because
     * JUnit makes a new instance per test.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and base is built from the port it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            // Echoes method and body, so a POST of a=1 2 comes back as "POST a=1+2", form encoding
            // turning the space into +.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(ex, 200, ex.getRequestMethod() + " " + body);
        });
        server.createContext("/json", ex -> reply(ex, 200, "{\"result_code\":\"0000\",\"n\":7}"));
        server.createContext("/html", ex -> reply(ex, 200, "<html>busy</html>"));
        server.createContext("/error", ex -> reply(ex, 500, "oops"));
        server.createContext("/slow", ex -> {
            try {
                // The timed await lets an unreleased request still answer after 5 seconds; the 300
                // ms read timeout in the failure test ends the client's wait first.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            reply(ex, 200, "late");
        });
        // A cached pool lets /slow block one thread while other requests are served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Releases any /slow handler still waiting before the server stops.
        release.countDown();
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The exact byte length is sent as the content length.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void waitFor(List<String> events, String last) throws InterruptedException {
        // Up to 300 rounds of 20 ms, about 6 seconds; each round runs the main looper's queued
        // tasks, where the callbacks are posted.
        for (int i = 0; i < 300 && !events.contains(last); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The message lists the events seen when the wait runs out.
        assertTrue("no " + last + " in " + events, events.contains(last));
    }

    static class Recorder extends TextResponseHandler {
        /**
         * Synchronized because callbacks may append while waitFor reads from the test thread.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void handleStart() {
            events.add("start");
        }

        @Override
        public void onTextReceived(Header[] headers, String result) {
            events.add("text " + result);
        }

        @Override
        public void handleStatus(int status) {
            events.add("status " + status);
        }

        @Override
        public void handleCancel() {
            events.add("cancel");
        }

        @Override
        public void handleFinish() {
            events.add("finish");
        }
    }

    /**
     * An IOException subtype that the failure test registers with its own status code.
     */
    static class Rejected extends IOException {
    }

    @Test
    public void asyncPostDeliversTheBodyOnTheMainLooper() throws Exception {
        Recorder h = new Recorder();
        RequestHandle handle = (RequestHandle) new AsyncHttpClient(context)
                .post(base + "/echo", new RequestParams("a", "1 2"), h);
        // Empty right after post: nothing, not even handleStart, is delivered until the main
        // looper runs.
        assertTrue(h.events.isEmpty());
        waitFor(h.events, "finish");
        // A successful text response gives exactly start, the text and finish, with no status
        // event.
        assertEquals(List.of("start", "text POST a=1+2", "finish"), h.events);
        assertTrue(handle.isFinished());
    }

    @Test
    public void aPoolsThreadEndsOnceIdle() throws Exception {
        Thread[] worker = new Thread[1];
        // The handler records which thread parses the response; the test then checks that this
        // thread ends within five seconds.
        ResponseHandler h = new ResponseHandler() {
            @Override
            public Object parseResponse(Header[] headers, HttpEntity entity) {
                worker[0] = Thread.currentThread();
                return null;
            }

            @Override
            public void handleSuccess(Header[] headers, Object body) {
            }

            @Override
            public void handleStatus(int status) {
            }
        };
        // a screen's own context, as a recreated screen gives each client
        new AsyncHttpClient(new ContextWrapper(context)).get(base + "/json", h);
        for (int i = 0; i < 300 && worker[0] == null; i++) {
            Thread.sleep(20);
        }
        worker[0].join(5000);
        assertFalse(worker[0].isAlive());
    }

    @Test
    public void failuresReachTheHandlerAsTheirStatusCodes() throws Exception {
        AsyncHttpClient client = new AsyncHttpClient(context);
        // A 300 ms read timeout makes /slow, which holds its reply, time out quickly.
        client.readTimeout = 300;
        ExceptionRegistry.register(Rejected.class);
        // Registered twice, once plain and once with code 42; the handler below expects 42.
        ExceptionRegistry.register(Rejected.class, 42);
        int closedPort;
        // The try block closes the socket, leaving a port with no listener for the refused case.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Recorder server500 = new Recorder();
        Recorder timeout = new Recorder();
        Recorder refused = new Recorder();
        List<String> registered = Collections.synchronizedList(new ArrayList<String>());
        client.get(base + "/error", server500);
        client.get(base + "/slow", timeout);
        client.get("http://127.0.0.1:" + closedPort + "/", refused);
        client.get(base + "/json", new ResponseHandler() {
            @Override
            public void handleSuccess(Header[] headers, Object body) {
                registered.add("success");
            }

            @Override
            public void handleStatus(int status) {
                registered.add("status " + status);
            }

            @Override
            public Object parseResponse(Header[] headers, HttpEntity entity) throws IOException {
                // Throwing here makes this request end with the registered status, not success.
                throw new Rejected();
            }
        });
        waitFor(server500.events, "finish");
        waitFor(timeout.events, "finish");
        waitFor(refused.events, "finish");
        waitFor(registered, "status 42");
        // Server error 500 maps to 8, the read timeout to 3 and the refused connection to 2, each
        // between start and finish.
        assertEquals(List.of("start", "status 8", "finish"), server500.events);
        assertEquals(List.of("start", "status 3", "finish"), timeout.events);
        assertEquals(List.of("start", "status 2", "finish"), refused.events);
    }

    @Test
    public void noNetworkGivesStatus7WithoutSending() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the client reports 7 and the server is never contacted.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder h = new Recorder();
        new AsyncHttpClient(context).get(base + "/json", h);
        waitFor(h.events, "finish");
        assertEquals(List.of("start", "status 7", "finish"), h.events);
    }

    @Test
    public void cancelStopsAWaitingRequestWithCancelOnly() throws Exception {
        Recorder h = new Recorder();
        RequestHandle handle = (RequestHandle) new AsyncHttpClient(context).get(base + "/slow", h);
        // Waits for start so the request is in flight at /slow before it is cancelled.
        waitFor(h.events, "start");
        handle.cancel();
        waitFor(h.events, "finish");
        // A cancelled request gives cancel and finish but no status or text.
        assertEquals(List.of("start", "cancel", "finish"), h.events);
        assertTrue(handle.isCancelled());
        assertTrue(handle.isFinished());
    }

    @Test
    public void jsonObjectHandlerParsesJsonAndReportsOtherBodiesAs5() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<String>());
        JSONObjectResponseHandler handler = new JSONObjectResponseHandler() {
            @Override
            public void onJsonReceived(Header[] headers, JSONObject json) {
                events.add("json " + json.optInt("n"));
            }

            @Override
            public void handleStatus(int status) {
                events.add("status " + status);
            }
        };
        AsyncHttpClient client = new AsyncHttpClient(context);
        // POST with null params.
        client.post(base + "/json", null, handler);
        waitFor(events, "json 7");
        client.post(base + "/html", null, handler);
        // The HTML body does not parse as JSON and arrives as status 5.
        waitFor(events, "status 5");
    }

    @Test
    public void jsonCallbackGets1ForJson5ForOtherBodiesAndMinus1OnCancel() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<String>());
        // Records the status with n, or null when json is null.
        JsonCallback callback = (status, json) -> events.add(status + " " + (json == null ? null : json.optInt("n")));
        RequestFactory.create(context, HttpMethod.POST, base + "/json", null, null, callback).execute();
        waitFor(events, "1 7");
        RequestFactory.create(context, HttpMethod.POST, base + "/html", null, null, callback).execute();
        waitFor(events, "5 null");
        AsyncRequest slow = RequestFactory.create(context, HttpMethod.POST, base + "/slow", null, null, callback);
        slow.execute();
        // Cancelling right after execute, while /slow holds its reply, gives status -1 and no
        // JSON.
        slow.cancel();
        waitFor(events, "-1 null");
    }

    @Test
    public void syncRequestReturnsStatus1WithTheParsedBody() {
        // The sync call returns its result directly on the test thread, with no looper idling.
        SyncHttpResponse ok = (SyncHttpResponse) new SyncHttpRequest(context)
                .post(base + "/json", null, new JSONObjectResponseHandler());
        assertEquals(1, ok.statusCode);
        assertEquals(7, ((JSONObject) ok.body).optInt("n"));
        SyncHttpResponse failed = (SyncHttpResponse) new SyncHttpRequest(context)
                .post(base + "/error", null, new JSONObjectResponseHandler());
        // The 500 gives the same status 8 as the async path, and no body.
        assertEquals(8, failed.statusCode);
        assertNull(failed.body);
    }
}
