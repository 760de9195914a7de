/*
 * Executes camera driver commands received as messages and reports each outcome back to the
 * activity's scan handler. An open_camera message calls CameraManager.openDriver with the stored
 * surface holder. It answers open_camera_fail if that throws, otherwise open_camera_success.
 * close_camera closes the driver and answers close_camera_success, and quit stops the looper of
 * the thread this handler runs on. Messages arrive one at a time on that looper, so an open and a
 * close never overlap.
 */
package com.valvifen.paycentre.main.scancode.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;
import com.valvifen.paycentre.main.scancode.camera.CameraManager;
import com.zentero.framework.QLog;

/**
 * Runs on CameraThread's looper, so opening and closing the camera driver stay off the UI thread.
 * Each result is reported as a message to the handler returned by activity.getScanHandler().
 */
final class CameraHandler extends Handler {
    private static final String TAG = CameraHandler.class.getSimpleName();
    private SurfaceHolder surfaceHolder;
    final CenScanCodeCaptureActivity activity;

    CameraHandler(CenScanCodeCaptureActivity activity, SurfaceHolder surfaceHolder) {
        this.activity = activity;
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public final void handleMessage(Message message) {
        QLog.verbose(TAG, "handleMessage thread is " + Thread.currentThread().getId());
        switch (message.what) {

            // camera operations
            case R.id.open_camera:
                try {
                    CameraManager.get().openDriver(surfaceHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The break skips the success reply below, so exactly one of the two replies
                    // is sent per open request.
                    Message.obtain(activity.getScanHandler(), R.id.open_camera_fail).sendToTarget();
                    break;
                }
                Message.obtain(activity.getScanHandler(), R.id.open_camera_success).sendToTarget();
                break;
            case R.id.close_camera:
                CameraManager.get().closeDriver();
                Message.obtain(activity.getScanHandler(), R.id.close_camera_success).sendToTarget();
                break;
            case R.id.quit:
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }
}
