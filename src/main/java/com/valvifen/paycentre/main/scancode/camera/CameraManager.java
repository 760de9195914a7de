/*
 * Wraps a single android.hardware.Camera behind a process-wide instance that init creates once and
 * get returns. The scan screen calls openDriver and initPreview with its surface, then
 * startPreview, and asks for work one step at a time: requestPreviewFrame and requestAutoFocus
 * each arm a callback that posts one message to the given handler. stopPreview disarms both
 * callbacks, and closeDriver releases the camera. Every method that touches the camera is
 * synchronized on this instance. getFramingRect crops frames to a centred square before decoding.
 */
package com.valvifen.paycentre.main.scancode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.valvifen.paycentre.main.scancode.decode.PlanarYuvLuminanceSource;
import com.zentero.framework.QLog;

import java.io.IOException;
import java.util.List;

/**
 * The one camera of the scan screen: opens and closes it, runs the preview, hands single preview
 * frames and auto-focus results to handlers, switches the flash, and crops frames to the
 * viewfinder square.
 */
public final class CameraManager {
    private static final String TAG = CameraManager.class.getSimpleName();
    /** Side of the viewfinder square, as a share of the frame's shorter side. */
    private static final float FRAME_RATIO = 0.625f;
    /**
     * Null until init runs; get returns null before that.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private final PreviewCallback previewCallback;
    private final AutoFocusCallback autoFocusCallback;
    private Camera camera;
    /**
     * True only between startPreview and a stop, so frame and focus requests are ignored when no
     * preview is running.
     */
    private boolean previewing;
    /**
     * Set from outside; while it is false, turnOnFlash and turnOffFlash do nothing.
     */
    private boolean flashAvailable;
    private boolean flashOn;

    private CameraManager(Context context) {
        this.context = context;
        previewCallback = new PreviewCallback(this);
        autoFocusCallback = new AutoFocusCallback();
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // The application context is kept because the instance is static and outlives any
            // single activity.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already open camera is reused; only the preview surface is set again.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open() returns null on a device with no back-facing camera, and that case
            // becomes an IOException.
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
            // A released camera has no torch, so flashOn is reset along with it.
            flashOn = false;
        }
    }

    /**
     * Portrait preview (the decoder turns each frame by 90 degrees to match) at the supported size
     * nearest to the screen.
     */
    public synchronized void initPreview(SurfaceHolder holder) {
        if (camera == null) {
            // Does nothing unless openDriver has run first.
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = findPreviewSize(parameters);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            // Parameter and surface errors are logged and swallowed, leaving the camera with
            // whatever settings it already had.
            QLog.error(TAG, "initPreview", e);
        }
    }

    private Camera.Size findPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Only widths are compared, against the screen's longer side: on a 1920x1080 screen, the
        // sizes 1280x720 and 1920x1080 give 1920x1080. On a tie the earlier size stays, because
        // the comparison is strict.
        int screenLong = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width - screenLong) < Math.abs(best.width - screenLong)) {
                best = size;
            }
        }
        return best;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The one-shot callback and any pending focus are cancelled before stopping, so
            // neither fires for a stopped preview.
            camera.setOneShotPreviewCallback(null);
            camera.cancelAutoFocus();
            camera.stopPreview();
            previewing = false;
        }
        // Both callbacks lose their handler even when no preview was running, so a late frame or
        // focus result is dropped.
        previewCallback.setHandler(null, 0);
        autoFocusCallback.setHandler(null, 0);
    }

    /**
     * The next preview frame goes to handler as Message(what, width, height, data).
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, what);
            // One-shot: each further frame needs a new request.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, what);
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                QLog.error(TAG, "autoFocus", e);
            }
        }
    }

    Camera.Size getFrameSize(Camera camera) {
        // Read by PreviewCallback so the handler learns the frame's size.
        return camera.getParameters().getPreviewSize();
    }

    /**
     * The centred viewfinder square in a frame of width x height.
     */
    public Rect getFramingRect(int width, int height) {
        // A 640x480 frame gives a side of 300 (480 x 0.625), a left of 170 and a top of 90, so the
        // result is Rect(170, 90, 470, 390).
        int side = (int) (Math.min(width, height) * FRAME_RATIO);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public PlanarYuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // width and height must be those of the frame in data, since the crop is computed from
        // them.
        Rect rect = getFramingRect(width, height);
        return new PlanarYuvLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height());
    }

    public synchronized boolean isFlashOn() {
        // Reports false once the camera is closed, whatever the last torch call was.
        return camera != null && flashOn;
    }

    public synchronized void turnOnFlash() {
        setTorch(true);
    }

    public synchronized void turnOffFlash() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (camera == null || !flashAvailable) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // TORCH keeps the light on continuously, unlike the modes that flash only at capture.
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        flashOn = on;
    }

    public void setFlashAvailable(boolean available) {
        flashAvailable = available;
    }
}
