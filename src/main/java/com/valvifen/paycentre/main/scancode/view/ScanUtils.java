package com.valvifen.paycentre.main.scancode.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

/**
 * Helpers of the scan screen: what a scanned text is, what to do with it, and the image work of
 * the album decode.
 */
public final class ScanUtils {
    /**
     * Our own pay codes, the same link LaunchActionHandler takes: qihoo360pay://scancode/<token>.
     */
    static final String OUR_CODE_PREFIX = "qihoo360pay://scancode/";

    private ScanUtils() {
    }

    public static boolean isOurCode(String text) {
        return text != null && text.startsWith(OUR_CODE_PREFIX)
                && text.length() > OUR_CODE_PREFIX.length();
    }

    public static String getCodeToken(String text) {
        return isOurCode(text) ? text.substring(OUR_CODE_PREFIX.length()) : null;
    }

    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /**
     * File path of a picked image's content or file URI, or null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    public static boolean hasCameraFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void openInBrowser(Context context, String url) {
        String target = url.trim();
        if (!target.contains("://")) {
            target = "http://" + target;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Coarser grey levels for another decode try: level 1 keeps 128 levels, each level after that
     * halves them, so the luminance steps grow. Null once no coarser step is left (level 8 and
     * above) or there is no data.
     */
    public static byte[] quantize(byte[] data, int level) {
        if (data == null || level < 1 || level > 7) {
            return null;
        }
        int mask = (0xff << level) & 0xff;
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] & mask);
        }
        return out;
    }

    /**
     * inSampleSize (a power of two) that brings the image's shorter side near the screen width.
     */
    public static int getScaleRate(int shortSide, int screenWidth) {
        int scale = 1;
        if (screenWidth <= 0) {
            return scale;
        }
        while (shortSide / (scale * 2) >= screenWidth) {
            scale *= 2;
        }
        return scale;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * The Y plane of the bitmap: one luminance byte per pixel, row by row.
     */
    public static byte[] bitmapToYUV(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int y = (66 * Color.red(p) + 129 * Color.green(p) + 25 * Color.blue(p) + 128 >> 8) + 16;
            yuv[i] = (byte) (y < 0 ? 0 : (y > 255 ? 255 : y));
        }
        return yuv;
    }
}
