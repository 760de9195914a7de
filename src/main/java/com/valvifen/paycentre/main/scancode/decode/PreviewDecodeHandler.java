/*
 * Decodes camera preview frames on the preview decode thread. Each decode message carries the
 * frame bytes, with width in arg1 and height in arg2. The luminance plane is rotated a quarter
 * turn clockwise, cropped through CameraManager.buildLuminanceSource and passed to the reader. The
 * outcome goes to the activity's scan handler as decode_succeeded (result plus grey crop under
 * DECODED_IMAGE) or decode_failed, and decode_preview_quit stops this thread's looper.
 */
package com.valvifen.paycentre.main.scancode.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;
import com.valvifen.paycentre.main.scancode.camera.CameraManager;
import com.zentero.framework.QLog;

import java.util.Hashtable;

final class PreviewDecodeHandler extends Handler {
    private static final String TAG = PreviewDecodeHandler.class.getSimpleName();
    private final CenScanCodeCaptureActivity activity;
    private final MultiFormatReader reader;

    PreviewDecodeHandler(CenScanCodeCaptureActivity activity, Hashtable hints) {
        this.activity = activity;
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    private void decodeFrame(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        // Only the first width * height bytes, the luminance plane, are rotated; any remaining
        // bytes of the new array stay zero.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) lands in row x, column height - 1 - y of an image that is
                // height pixels wide: for a 4 x 3 frame, pixel (0, 0) goes to index 2, the
                // top-right corner.
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int tmp = width; // the rotated frame has width and height swapped
        width = height;
        height = tmp;
        PlanarYuvLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result rawResult = null;
        try {
            rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue;
        } finally {
            // reset runs on every path, so each frame starts from a clean reader state.
            reader.reset();
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            QLog.verbose(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            Bitmap localbitmap = source.toBitmap();
            Message message = Message.obtain(activity.getScanHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable("DECODED_IMAGE", localbitmap);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // decode_failed tells the capture handler to request another frame while real-time
            // scanning continues.
            Message message = Message.obtain(activity.getScanHandler(), R.id.decode_failed);
            message.sendToTarget();
        }
    }

    @Override
    public final void handleMessage(Message message) {
        QLog.verbose(TAG, "handleMessage thread is " + Thread.currentThread().getId());
        switch (message.what) {
            case R.id.decode:
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            // quit message of the preview decode thread
            case R.id.decode_preview_quit:
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }
}
