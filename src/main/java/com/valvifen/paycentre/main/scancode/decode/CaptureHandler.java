/*
 * Coordinates the scanner's worker threads and its scan state through messages. openCamera lazily
 * starts a CameraThread and asks it to open the driver; the open_camera_success reply initializes
 * the preview and, 100 ms later, starts it and calls the activity's startRealTimeScan. startRtScan
 * launches a PreviewDecodeThread and feeds it preview frames, and startNtScan launches a
 * LocalDecodeThread for one image path. Replies from those threads return here, and the state
 * field decides whether a failed frame or a finished focus triggers another request. The stop and
 * release methods quit a thread's looper, join it and drop its pending replies.
 */
package com.valvifen.paycentre.main.scancode.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;
import com.valvifen.paycentre.main.scancode.camera.CameraManager;
import com.zentero.framework.QLog;

import java.lang.ref.WeakReference;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureHandler extends Handler {
    private static final String TAG = CaptureHandler.class.getSimpleName();
    /**
     * Held weakly so that queued messages do not keep the activity alive; handleMessage ignores
     * every message once the activity has been collected.
     */
    private final WeakReference activityRef;
    private CameraThread cameraThread;
    private PreviewDecodeThread previewThread;
    private LocalDecodeThread localThread;
    /**
     * IDLE until a scan starts; set to RTD by startRtScan and to NTD by startNtScan, and back to
     * IDLE only by the matching stop method.
     */
    private ScanState state;
    private SurfaceHolder surfaceHolder;

    public CaptureHandler(CenScanCodeCaptureActivity activity) {
        activityRef = new WeakReference(activity);
        state = ScanState.IDLE;//闲置
    }

    /**
     * 关闭摄像头
     */
    public final void closeCamera() {
        QLog.error(TAG, "closeCamera");
        if (cameraThread == null) {
            return;
        }
        if (!cameraThread.isAlive()) {
            cameraThread.start();
        }
        CameraManager.get().stopPreview();
        // The preview is stopped here, before the close request is queued; the camera thread
        // replies close_camera_success once the driver is closed.
        cameraThread.getHandler().obtainMessage(R.id.close_camera).sendToTarget();
    }

    /**
     * 打开摄像头
     *
     * @param holder
     */
    public final void openCamera(SurfaceHolder holder) {
        QLog.error(TAG, "openCamera");
        this.surfaceHolder = holder;
        if (cameraThread == null) {
            cameraThread = new CameraThread((CenScanCodeCaptureActivity) activityRef.get(), holder);
        }
        // getHandler below waits until the thread's run method has created its handler, so the
        // thread must be started first or the call would never return.
        if (!cameraThread.isAlive()) {
            cameraThread.start();
        }
        cameraThread.getHandler().obtainMessage(R.id.open_camera).sendToTarget();
    }

    /**
     * 开始后台解码本地图片
     *
     * @param path
     */
    public final void startNtScan(String path) {
        QLog.debug(TAG, "startNTScan");
        state = ScanState.NTD;
        localThread = new LocalDecodeThread((CenScanCodeCaptureActivity) activityRef.get(), null, null);
        localThread.start();
        // The path travels as the message object; the local decode handler answers with
        // decode_local_image_succeeded or decode_local_image_failed.
        localThread.getHandler().obtainMessage(R.id.decode_local_image, path).sendToTarget();
    }

    /**
     * 释放摄像头
     */
    public final void releaseCamera() {
        QLog.error(TAG, "releaseCamera");
        if (cameraThread == null) {
            return;
        }
        if (!cameraThread.isAlive()) {
            cameraThread.start();
        }
        // After quit the camera looper ends, run returns and join completes. The field is cleared
        // only then, because a finished Thread cannot be started again and openCamera must build a
        // new one.
        cameraThread.getHandler().obtainMessage(R.id.quit).sendToTarget();
        try {
            cameraThread.join();
            cameraThread = null;
        } catch (InterruptedException e) {
            // continue
        }
        // Drops camera replies still queued on this handler so they are not handled after the
        // release.
        removeMessages(R.id.open_camera_success);
        removeMessages(R.id.open_camera_fail);
        removeMessages(R.id.close_camera_success);
    }

    public final void startRtScan() {
        QLog.debug(TAG, "startRTScan");
        state = ScanState.RTD;
        previewThread = new PreviewDecodeThread((CenScanCodeCaptureActivity) activityRef.get(), null, null);
        previewThread.start();
        // The preview handler is the target of the requested frame, under message code decode.
        // Only one frame is requested here, and each decode_failed reply requests the next.
        CameraManager.get().requestPreviewFrame(previewThread.getHandler(), R.id.decode);
        CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        ((CenScanCodeCaptureActivity) activityRef.get()).stopScanAnimation();
    }

    /**
     * 停止实时摄像头调用解码
     */
    public final void stopRtScan() {
        QLog.debug(TAG, "stopRTScan");
        if (state == ScanState.RTD) {
            QLog.debug(TAG, "mState == State.RTD");
            // quit message of the preview decode thread
            Message quit = Message.obtain(previewThread.getHandler(), R.id.decode_preview_quit);
            quit.sendToTarget();
            try {
                previewThread.join();
                previewThread = null;
            } catch (InterruptedException e) {
                // continue
            }
            // Removing these after the join discards replies the preview thread queued before it
            // quit, so no stale result or refocus runs once the state is IDLE.
            removeMessages(R.id.auto_focus);
            removeMessages(R.id.decode_succeeded);
            removeMessages(R.id.decode_failed);
            state = ScanState.IDLE;
        } else {
            QLog.debug(TAG, "mState != State.RTD");
        }
    }

    public final void stopNtScan() {
        QLog.debug(TAG, "stopNTScan");
        if (state == ScanState.NTD) {
            QLog.debug(TAG, "mState == State.NTD");
            // quit message of the local image decode thread
            Message quit = Message.obtain(localThread.getHandler(), R.id.decode_local_quit);
            quit.sendToTarget();
            try {
                localThread.join();
                localThread = null;
            } catch (InterruptedException ex) {
                // continue
            }
            removeMessages(R.id.decode_local_image_succeeded);
            removeMessages(R.id.decode_local_image_failed);
            removeMessages(R.id.decode_local_image_not_found);
            state = ScanState.IDLE;
        } else {
            QLog.debug(TAG, "mState != State.NTD");
        }
    }

    @Override
    public final void handleMessage(Message message) {
        CenScanCodeCaptureActivity activity = (CenScanCodeCaptureActivity) activityRef.get();
        if (activity != null) {
            switch (message.what) {
                case R.id.open_camera_success://成功打开摄像头用于实时扫描
                    QLog.verbose(TAG, "R.id.open_camera_success");
                    CameraManager.get().initPreview(surfaceHolder);
                    // The preview start and startRealTimeScan run 100 ms later on this handler's
                    // thread, after initPreview has run.
                    this.postDelayed(new ScanStopTask(this, activity), 100);
                    break;

                case R.id.open_camera_fail://失败打开摄像头
                    activity.showCameraErrorDialog();
                    QLog.verbose(TAG, "R.id.open_camera_fail");
                    break;

                case R.id.close_camera_success://成功关闭摄像头
                    QLog.verbose(TAG, "R.id.close_camera_success");
                    break;

                case R.id.auto_focus://自动聚焦
                    QLog.verbose(TAG, "R.id.auto_focus");
                    // Refocus repeats only during real-time scanning; once stopRtScan sets IDLE,
                    // the chain of autofocus requests ends.
                    if (state == ScanState.RTD) {
                        CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
                    }
                    break;
                case R.id.decode_succeeded://成功解码后要执行的操作
                    QLog.verbose(TAG, "R.id.decode_succeeded");
                    Bundle bundle = message.getData();
                    Bitmap bmp = null;
                    if (bundle != null) {
                        bmp = (Bitmap) bundle.getParcelable("DECODED_IMAGE");
                    }
                    activity.handleDecodeSuccess((com.google.zxing.Result) message.obj);
                    break;
                case R.id.decode_failed://未发现二维码
                    QLog.verbose(TAG, "R.id.decode_failed");
                    // A frame without a code asks the camera for the next one, which keeps the
                    // decode loop running; on success no new frame is requested here.
                    if (state == ScanState.RTD) {
                        CameraManager.get().requestPreviewFrame(previewThread.getHandler(), R.id.decode);
                    }
                    break;
                case R.id.decode_local_image_succeeded:
                    QLog.verbose(TAG, "R.id.decode_local_image_succeeded");
                    Bundle bd = message.getData();
                    Bitmap bitmap = null;
                    if (bd != null) {
                        bitmap = (Bitmap) bd.getParcelable("DECODED_IMAGE");
                    }
                    activity.handleDecodeFailure((com.google.zxing.Result) message.obj);
                    break;
                case R.id.decode_local_image_failed:
                    QLog.verbose(TAG, "R.id.decode_local_image_failed");
                    // Each of the local handler's failure reasons, carried in message.obj, leads
                    // to the same error display.
                    activity.showScanError();
                    break;
                default:
                    break;
            }
        }
    }
}
