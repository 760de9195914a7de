package com.valvifen.paycentre.main.scancode;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;
import com.valvifen.paycentre.main.scancode.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PayOrder;
import stubserver.ScanEndpoints;
import stubserver.StubUser;

/** The scan screen from the home's scan button: camera frames and album pictures, and what a code leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest {

    /** The phone's gallery: each picked picture's row names its file under _data, as MediaStore's do. */
    public static class Gallery extends ContentProvider {
        static final String AUTHORITY = "media.gallery";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {uri.getQueryParameter("file")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /**
     * The phone is on vibrate, so the scan screen vibrates and plays no beep (the beep's raw file
     * descriptor can't be closed under the JDK's module rules here).
     */
    @Before
    public void phoneOnVibrate() {
        ((AudioManager) AppRun.app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** The main looper and the decode threads run on until the condition holds. */
    static void waitUntil(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The scan screen as the home's scan button opens it, its preview surface made. */
    static CenScanCodeCaptureActivity openScan() throws Exception {
        CenIndexTabActivity home = AppRun.open(CenIndexTabActivity.class,
                new Intent(AppRun.app(), CenIndexTabActivity.class)).get();
        AppRun.settle();
        System.out.println("HOME " + AppRun.texts(home.getWindow().getDecorView()));
        home.findViewById(R.id.adapter_header_scancodebtn).performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(CenScanCodeCaptureActivity.class.getName(), next.getComponent().getClassName());
        CenScanCodeCaptureActivity scan = AppRun.open(CenScanCodeCaptureActivity.class, next).get();
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.cen_scancode_preview_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return scan;
    }

    static Camera camera() throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.get());
    }

    /** A picture of the text's QR code, side px square, black on white. */
    static BitMatrix qr(String text, int side) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
    }

    /** A preview frame (NV21) of the camera's size with the code in its middle. */
    static byte[] frame(BitMatrix code, int width, int height) {
        byte[] data = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 200);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                data[(top + y) * width + left + x] = (byte) (code.get(x, y) ? 20 : 230);
            }
        }
        return data;
    }

    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : AppRun.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void explore() throws Exception {
        StubUser user = server.addUser("8001", "scan8001", "pw");
        user.bindMobile = "13800138001";
        AppRun.saveUser(user);
        ScanEndpoints.Code code = server.scan.newCode(1990, "咖啡");
        CenScanCodeCaptureActivity scan = openScan();
        waitUntil("preview", () -> {
            try {
                return camera() != null && shadowOf(camera()).isPreviewing();
            } catch (Exception e) {
                return false;
            }
        });
        Camera.Size size = camera().getParameters().getPreviewSize();
        System.out.println("SIZE " + size.width + "x" + size.height);
        Camera camera = camera();
        shadowOf(camera).invokePreviewCallback(frame(qr(code.text(), 120), size.width, size.height));
        waitUntil("pay", () -> shadowOf(AppRun.app()).peekNextStartedActivity() != null);
        Intent pay = AppRun.nextStarted();
        System.out.println("PAY " + pay + " " + pay.getExtras());
    }
}
