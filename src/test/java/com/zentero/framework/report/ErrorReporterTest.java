/*
 * Verifies that a stored crash log is uploaded and deleted only after a successful upload. The
 * local server records every URL-decoded request body. It answers 503 for paths ending in `/down`
 * and 200 otherwise. The test stores one crash through `CrashReporter`, reports to the failing URL
 * and confirms the log is kept. It then switches to the working URL and confirms the log is
 * removed and the form carries the expected fields. The report URL is static, so `tearDown` clears
 * it.
 */
package com.zentero.framework.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zentero.framework.crash.CrashReporter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorReporterTest {
    private HttpServer server;
    private String base;
    /**
     * Appended on the server's handler thread while the test thread reads it, so a concurrent list
     * is used.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // `HttpServer` matches contexts by path prefix, so this handler also serves `/crash/down`.
        server.createContext("/crash", ex -> {
            uploads.add(URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("/down") ? 503 : 200, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        ErrorReporter.setReportUrl(null);
    }

    @Test
    public void report_uploadsStoredCrash_andKeepsItWhileServerFails() throws Exception {
        // Raw maps match what `init` is handed; the header entry is expected to show up in the
        // form as `version=2.1`.
        Map headers = new HashMap();
        headers.put("version=", "2.1");
        Map extInfo = new HashMap();
        extInfo.put("from", "360PayCenter");
        ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.init(RuntimeEnvironment.getApplication(), headers, extInfo, "key");
        CrashReporter.getInstance().report(new IllegalStateException("boom"));
        // Precondition: exactly one stored log before any upload.
        assertEquals(1, CrashReporter.getInstance().getLogs().length);

        ErrorReporter.setReportUrl(base + "/crash/down");
        reporter.report();
        // First wait until the failing upload reaches the server. Then pump for 300 ms more so any
        // wrongful deletion would already have happened before the log count is checked.
        idleUntil(() -> uploads.size() == 1);
        // A condition that is never true just pumps the looper for the full 300 ms.
        idleUntil(() -> false, 300);
        assertEquals(1, CrashReporter.getInstance().getLogs().length);

        ErrorReporter.setReportUrl(base + "/crash");
        reporter.report();
        // Against the 200 endpoint the log must be deleted, so the wait ends when none remain.
        idleUntil(() -> CrashReporter.getInstance().getLogs().length == 0);
        assertEquals(0, CrashReporter.getInstance().getLogs().length);
        // Index 1 is the second upload, the one that succeeded.
        String form = uploads.get(1);
        // The form must carry the header value, the `extInfo` value, the exception text and a
        // `sign` field. The form text is the assertion message, so a failure shows what was sent.
        assertTrue(form, form.contains("version=2.1") && form.contains("from=360PayCenter")
                && form.contains("IllegalStateException: boom") && form.contains("sign="));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 10000);
    }

    /**
     * Same polling as the single-argument overload, with the time limit in milliseconds supplied
     * by the caller.
     */
    private static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
