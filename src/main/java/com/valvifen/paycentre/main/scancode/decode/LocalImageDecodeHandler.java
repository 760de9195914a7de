/*
 * Decodes a barcode from an image file on the local decode thread. A decode_local_image message
 * carries the path. The file is read once for its bounds, then read again downsampled by a rate
 * from ScanUtils.getScaleRate, turned upright if wider than tall, converted to YUV bytes and
 * handed to decodeFrame. decodeFrame tries the framing rectangle at successive ScanUtils.quantize
 * levels until a code is found or quantize returns null. It reports to the activity's scan handler
 * with decode_local_image_succeeded (result plus grey image) or decode_local_image_failed with a
 * reason string; decode_local_quit stops this thread's looper.
 */
package com.valvifen.paycentre.main.scancode.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;
import com.valvifen.paycentre.main.scancode.camera.CameraManager;
import com.valvifen.paycentre.main.scancode.view.ScanUtils;
import com.zentero.framework.QLog;

import java.util.Hashtable;

public final class LocalImageDecodeHandler extends Handler {
    private static final String TAG = LocalImageDecodeHandler.class.getSimpleName();
    private final CenScanCodeCaptureActivity activity;
    private final MultiFormatReader reader;
    /**
     * Holds the decoded image between the two decodeFile calls of one request.
     */
    private Bitmap bitmap;

    LocalImageDecodeHandler(CenScanCodeCaptureActivity activity, Hashtable hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    private void sendError(String error) {
        Message message = Message.obtain(activity.getScanHandler(), R.id.decode_local_image_failed);
        message.obj = error;
        message.sendToTarget();
    }

    private void decodeFrame(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        // The framing rectangle comes from CameraManager for this image's width and height, and
        // every attempt crops the same rectangle.
        Rect rect = CameraManager.get().getFramingRect(width, height);
        byte[] rotatedData = ScanUtils.quantize(data, 1);
        // Level 1 is the first attempt. Each miss raises the level by one and applies it to the
        // previous output, so the second try uses level 2 on the level-1 data, and so on.
        int roate = 1;
        boolean matched = false;
        boolean nextScale = false;
        do {
            PlanarYuvLuminanceSource source = new PlanarYuvLuminanceSource(rotatedData, width, height,
                    rect.left, rect.top,
                    rect.width(), rect.height());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            Result rawResult = null;
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                // reset in finally clears the reader's state after each attempt, whether or not it
                // found a code.
                reader.reset();
            }
            if (rawResult != null) {
                long end = System.currentTimeMillis();
                QLog.verbose(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
                Bitmap localbitmap = source.toBitmap();
                Message message = Message.obtain(activity.getScanHandler(), R.id.decode_local_image_succeeded, rawResult);
                Bundle bundle = new Bundle();
                bundle.putParcelable("DECODED_IMAGE", localbitmap);
                message.setData(bundle);
                message.sendToTarget();
                matched = true;
            } else {
                roate++;
                rotatedData = ScanUtils.quantize(rotatedData, roate);
                if (rotatedData != null) {
                    nextScale = true;
                } else {
                    // A null from quantize ends the loop, so NOT_IDENTIFY is sent once for this
                    // image.
                    nextScale = false;
                    sendError("NOT_IDENTIFY");
                }
            }
        } while (nextScale && !matched);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode_local_image: {
                String imagePath = (String) message.obj;
                if (TextUtils.isEmpty(imagePath)) {
                    // A null or empty path is answered with EMPTY_PATH and nothing is decoded.
                    sendError("EMPTY_PATH");
                    break;
                }
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                // pixels are loaded, so the sample size can be chosen before the full decode.
                opt.inJustDecodeBounds = true;
                try {
                    bitmap = BitmapFactory.decodeFile(imagePath, opt);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    sendError("DECODE_BMP");
                    break;
                }
                QLog.verbose(TAG, "ori  outWidth : " + opt.outWidth);
                QLog.verbose(TAG, "ori  outHeight : " + opt.outHeight);
                DisplayMetrics metric = new DisplayMetrics();
                WindowManager windowMgr = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                windowMgr.getDefaultDisplay().getMetrics(metric);
                // The shorter image side and the screen width in pixels go to getScaleRate; for a
                // 3000 x 4000 photo the value 3000 is passed.
                int scale = ScanUtils.getScaleRate(opt.outWidth > opt.outHeight ? opt.outHeight : opt.outWidth, metric.widthPixels);
                QLog.verbose(TAG, "sampleSize : " + scale);
                opt.inSampleSize = scale;
                opt.inJustDecodeBounds = false;
                try {
                    bitmap = BitmapFactory.decodeFile(imagePath, opt);
                } catch (Exception e) {
                    sendError("DECODE_BMP");
                    break;
                }
                // decodeFile returns null when the file cannot be decoded, which is reported as
                // DECODE_BMP like a thrown exception.
                if (bitmap == null) {
                    sendError("DECODE_BMP");
                    break;
                }
                // A landscape bitmap is rotated by 90 degrees so that its width is at most its
                // height before the YUV conversion.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    bitmap = ScanUtils.rotateBitmap(bitmap, 90);
                }
                QLog.debug(TAG, "after  outWidth : " + bitmap.getWidth());
                QLog.debug(TAG, "after  outHeight : " + bitmap.getHeight());
                byte[] dst = ScanUtils.bitmapToYUV(bitmap);
                QLog.verbose(TAG, "data length : " + dst.length);
                decodeFrame(dst, bitmap.getWidth(), bitmap.getHeight());
                break;
            }
            // quit message of the local image decode thread
            case R.id.decode_local_quit:
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }
}
