/*
 * Drives `UserConnection.login` against a local HTTP server at `/passport/login`. The server
 * URL-decodes the posted form and matches one fixed account and password. On a match it returns
 * three `Set-Cookie` headers and a JSON body with a user; otherwise it returns a JSON error. The
 * base URL is static, so it is set in `setUp` and cleared in `tearDown` to keep it from reaching
 * other tests. `Result` records whichever callback fires, and its `await` pumps the main looper
 * until one does.
 */
package com.zentero.framework.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserConnectionTest {
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/passport/login", ex -> {
            // Decoding before matching lets percent-encoded characters in the form compare as
            // plain text.
            String form = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            String body;
            if (form.contains("account=alice") && form.contains("password=secret")) {
                // the T cookie has no ';' after it
                ex.getResponseHeaders().add("Set-Cookie", "Q=q-value; path=/");
                // An unrelated cookie between Q and T; only Q and T are asserted on, so it must
                // not disturb their parsing.
                ex.getResponseHeaders().add("Set-Cookie", "other=x; path=/");
                ex.getResponseHeaders().add("Set-Cookie", "T=t-value");
                // `qid` and `rd` here are the values the success assertions expect to find in
                // `LoginInfo`.
                body = "{\"errno\":0,\"errmsg\":\"\",\"user\":{\"qid\":\"1001\",\"rd\":\"rd-1\"}}";
            } else {
                body = "{\"errno\":1010,\"errmsg\":\"密码错误\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Static setting, so every `UserConnection` created in this test talks to this server.
        UserConnection.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Resetting the static URL keeps later tests from pointing at a stopped server.
        UserConnection.setBaseUrl(null);
    }

    @Test
    public void login_parsesCookiesAndQid_orReportsServerMessage() throws Exception {
        UserConnection connection = new UserConnection(RuntimeEnvironment.getApplication());

        Result ok = new Result();
        connection.login("alice", "secret", ok);
        ok.await();
        assertNotNull(ok.info);
        assertEquals("1001", ok.info.qid);
        assertEquals("rd-1", ok.info.rd);
        assertEquals("q-value", ok.info.qCookie);
        assertEquals("t-value", ok.info.tCookie);
        // `logName` is not in the response body, so it must come from the account name passed to
        // `login`.
        assertEquals("alice", ok.info.logName);

        Result wrong = new Result();
        connection.login("alice", "guess", wrong);
        wrong.await();
        // On failure no `LoginInfo` reaches the callback, and the server's `errmsg` text is passed
        // through unchanged.
        assertNull(wrong.info);
        assertEquals(Integer.valueOf(11), wrong.code);
        assertEquals("密码错误", wrong.msg);
    }

    /**
     * Each field stays null until its callback runs; `code` is an `Integer` so null can mean
     * `onError` never ran.
     */
    static class Result implements UserConnection.LoginCallBack {
        LoginInfo info;
        Integer code;
        String msg;

        @Override
        public void onSucess(LoginInfo info) {
            this.info = info;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * Returns as soon as either callback has fired, or after ten seconds, pumping the main
         * looper so posted callbacks are delivered.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (info == null && code == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }
}
