/*
 * Posted by CaptureHandler 100 ms after the preview is initialized; run starts the camera preview
 * and then calls the activity's startRealTimeScan, in that order.
 */
package com.valvifen.paycentre.main.scancode.decode;

import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;
import com.valvifen.paycentre.main.scancode.camera.CameraManager;

final class ScanStopTask implements Runnable {
    final CaptureHandler handler;
    final CenScanCodeCaptureActivity activity;

    ScanStopTask(CaptureHandler handler, CenScanCodeCaptureActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void run() {
        CameraManager.get().startPreview();
        activity.startRealTimeScan();
    }
}
