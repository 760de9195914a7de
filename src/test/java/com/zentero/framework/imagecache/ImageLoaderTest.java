/*
 * Exercises image loading end to end against a local HTTP server. `setUp` renders an 8x6 red PNG
 * in memory and serves it at one path, while a second path answers 404 with no body. The test
 * loads the good URL into a recording view and pumps the main looper until a drawable or a failure
 * shows up. It then checks that a second view of the same URL gets the same bitmap at once without
 * a new request, and that the 404 leaves the view empty with progress -1.
 */
package com.zentero.framework.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    /**
     * Bound on port 0 in `setUp`, so each test gets a fresh server on a free port; stopped in
     * `tearDown`.
     */
    private HttpServer server;
    private String base;
    /**
     * Incremented on the server's handler thread and read on the test thread, hence atomic; counts
     * only hits on the good image path.
     */
    private final AtomicInteger imageRequests = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        // Building the image here means its exact size and colour are known, so the decoded result
        // can be compared pixel for pixel.
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();

        // Port 0 lets the OS choose a free port; `base` below is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", ex -> {
            imageRequests.incrementAndGet();
            // The declared length must equal the byte count written, or the client sees a
            // truncated or broken body.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/missing.png", ex -> {
            // A length of -1 tells `HttpServer` that no response body follows.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void displayImage_decodesIntoView_cachesIt_andReportsFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader loader = new ImageLoader(context, 100, "test");

        RecordingView view = new RecordingView(context);
        loader.displayImage(base + "/logo.png", view);
        // The result arrives asynchronously. The condition also stops on -1, so a failed load ends
        // the wait early instead of running the full ten seconds.
        idleUntil(() -> view.getDrawable() != null || view.progress == -1);
        assertEquals(100, view.progress);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());
        // (3,3) lies inside the 8x6 image, so this samples a real decoded pixel.
        assertEquals(Color.RED, shown.getPixel(3, 3));

        // a second view of the same URL is served from memory, at once
        RecordingView again = new RecordingView(context);
        // No idling happens between this call and the checks, so a cached URL must be bound to the
        // view synchronously.
        loader.displayImage(base + "/logo.png", again);
        assertEquals(100, again.progress);
        // Reference equality proves the very same `Bitmap` object came from the cache, not a
        // second decode.
        assertTrue(((BitmapDrawable) again.getDrawable()).getBitmap() == shown);
        assertEquals(1, imageRequests.get());

        RecordingView failed = new RecordingView(context);
        loader.displayImage(base + "/missing.png", failed);
        idleUntil(() -> failed.progress == -1 || failed.progress == 100);
        assertEquals(-1, failed.progress);
        assertNull(failed.getDrawable());
    }

    /**
     * Polls for up to ten seconds. Each round runs all due main-looper tasks, then sleeps 10 ms so
     * background threads can progress. On timeout it returns silently and leaves the next
     * assertion to fail.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static class RecordingView extends ProgressImageView {
        /**
         * `MIN_VALUE` marks that `setProgress` was never called, distinct from the 100 and -1 the
         * test expects.
         */
        int progress = Integer.MIN_VALUE;

        RecordingView(Context context) {
            super(context);
        }

        @Override
        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
