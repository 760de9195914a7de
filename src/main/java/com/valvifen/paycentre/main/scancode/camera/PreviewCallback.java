/*
 * One-shot relay from the camera's preview callback to a Handler; CameraManager arms it for each
 * frame request.
 */
package com.valvifen.paycentre.main.scancode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands one preview frame to the handler that asked for it, then forgets the handler.
 */
final class PreviewCallback implements Camera.PreviewCallback {
    private final CameraManager manager;
    private Handler handler;
    private int what;

    PreviewCallback(CameraManager manager) {
        this.manager = manager;
    }

    void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive with no armed handler, such as after stopPreview, are dropped.
        if (handler == null) {
            return;
        }
        Camera.Size size = manager.getFrameSize(camera);
        // arg1 and arg2 carry the preview width and height, and obj carries the raw frame bytes.
        Message.obtain(handler, what, size.width, size.height, data).sendToTarget();
        handler = null;
    }
}
