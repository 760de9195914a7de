package com.valvifen.paycentre.main.scancode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Tells the handler that a focus round is over, 1.5 s later, so the next round starts then.
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    private Handler handler;
    private int what;

    void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(what, Boolean.valueOf(success));
            handler.sendMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
            handler = null;
        }
    }
}
