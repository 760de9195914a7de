/*
 * Hosts a looper thread whose CameraHandler executes camera commands. run prepares the looper,
 * creates the handler, releases the latch and then loops. getHandler waits on that latch, so it
 * returns only after run has built the handler; it must be called after start, or it blocks for
 * good.
 */
package com.valvifen.paycentre.main.scancode.decode;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;

import java.util.concurrent.CountDownLatch;

final class CameraThread extends Thread {
    private final CenScanCodeCaptureActivity activity;
    private SurfaceHolder surfaceHolder;
    private Handler handler;
    private final CountDownLatch handlerLatch;

    CameraThread(CenScanCodeCaptureActivity activity, SurfaceHolder surfaceHolder) {
        this.activity = activity;
        this.surfaceHolder = surfaceHolder;
        handlerLatch = new CountDownLatch(1);
    }

    final Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
            // ignored, the handler is returned as it is
        }
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler = new CameraHandler(activity, surfaceHolder);
        handlerLatch.countDown();
        Looper.loop();
    }
}
