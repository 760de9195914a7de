package com.valvifen.paycentre.main.scancode.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Looper thread that owns PreviewDecodeHandler. getHandler() blocks until run() creates the
 * handler, so start() must come first.
 */
final class PreviewDecodeThread extends Thread {

    private final CenScanCodeCaptureActivity activity;
    private final Hashtable hints;
    private Handler handler;
    private final CountDownLatch handlerLatch;

    PreviewDecodeThread(CenScanCodeCaptureActivity activity,
                        Vector decodeFromats, String characterSet) {
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);
        hints = new Hashtable(3);
        // The reader gets the product, QR code and Data Matrix groups under POSSIBLE_FORMATS and the value
        // utf-8 under CHARACTER_SET. These are fixed regardless of the constructor arguments.
        Vector decodeFormats = new Vector();
        decodeFormats.addAll(DecodeFormats.PRODUCT_FORMATS);
        decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    final Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
            // ignored, the handler is returned as it is
        }
        // If the wait was interrupted, this can still be null.
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // Created on this thread so the handler binds to the looper prepared just above.
        handler = new PreviewDecodeHandler(activity, hints);
        handlerLatch.countDown();
        Looper.loop();
    }
}
