/*
 * Drives the scan screen end to end under Robolectric, with no real camera. Each test saves a stub
 * user and opens the home screen. It clicks the scan button and fires the fake preview surface's
 * callbacks so the screen opens the camera and starts preview. It then feeds NV21 frames or
 * gallery PNGs that carry QR codes made with ZXing. Frames go through show(), which waits for the
 * screen to set a one-shot preview callback, invokes it with the frame, and then clears the
 * shadow's stored callback so the next wait only passes on a fresh request. waitUntil mixes
 * virtual looper time with real sleeps so work off the main thread can finish. Outcomes are read
 * from the stub server (orders, balances, paid codes), from started intents, and from the latest
 * dialog and toast.
 */
package com.valvifen.paycentre.main.scancode;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.BalancePay;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.page.CenGestureLoginActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;
import com.valvifen.paycentre.main.scancode.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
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
public class ScanCodeTest extends AppTestBase {

    /** The phone's gallery: each picked picture's row names its file under _data, as MediaStore's do. */
    public static class Gallery extends ContentProvider {
        /**
         * Authority that setupContentProvider registers the provider under and that galleryPicture
         * and the cloud URI put in their picture URIs.
         */
        static final String AUTHORITY = "media.gallery";

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it holds no state, so nothing needs
            // building.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // a picture kept in the cloud has no file: its row has no _data column
            String file = uri.getQueryParameter("file");
            // galleryPicture puts the file path in the "file" query parameter. The cloud URI in
            // the album test has none, so its single row only offers _display_name ("photo.png")
            // and there is no path for the screen to read.
            MatrixCursor cursor = new MatrixCursor(new String[] {file != null ? "_data" : "_display_name"});
            cursor.addRow(new Object[] {file != null ? file : "photo.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG, whatever it names.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives no URI, and delete and update report zero
            // rows changed.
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

    /**
     * The phone is on vibrate, so the scan screen vibrates and plays no beep (the beep's raw file
     * descriptor can't be closed under the JDK's module rules here).
     */
    @Before
    public void phoneOnVibrate() {
        ((AudioManager) AppRun.app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /** The main looper and the decode threads run on until the condition holds. */
    static void waitUntil(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // There are 150 rounds, each with 100 ms of virtual looper time and a 20 ms real sleep. So
        // a wait gives up after 15 s of looper time and about 3 s of wall time plus the time the
        // checks take.
        for (int i = 0; i < 150; i++) {
            // idleFor moves Robolectric's clock forward and runs main-thread messages due in that
            // span, such as delayed autofocus rounds or results posted back from other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives threads outside the looper time to post their results before
            // the next check.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The scan screen as the home's scan button opens it, its preview surface made. */
    static CenScanCodeCaptureActivity openScan() throws Exception {
        CenIndexTabActivity home = AppRun.open(CenIndexTabActivity.class,
                new Intent(AppRun.app(), CenIndexTabActivity.class)).get();
        // Lets the home screen's startup work run out before its button is clicked.
        AppRun.settle();
        home.findViewById(R.id.adapter_header_scancodebtn).performClick();
        // Robolectric records started activities without creating them, so the test pops the
        // intent, checks its target, and builds the activity itself.
        Intent next = AppRun.nextStarted();
        assertEquals(CenScanCodeCaptureActivity.class.getName(), next.getComponent().getClassName());
        CenScanCodeCaptureActivity scan = AppRun.open(CenScanCodeCaptureActivity.class, next).get();
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.cen_scancode_preview_view);
        SurfaceHolder holder = preview.getHolder();
        // The shadow SurfaceView has no real surface. Calling surfaceCreated on each registered
        // callback stands in for the system and is what makes the screen open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Returns only once the camera is previewing and the screen has asked for its first frame.
        waitUntil("the preview", () -> previewCallback() != null);
        return scan;
    }

    static Camera camera() throws Exception {
        // Reflection reads the private camera field of the CameraManager singleton; callers treat
        // a null as no camera open yet.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.get());
    }

    /** A picture of the text's QR code, side px square, black on white. */
    static BitMatrix qr(String text, int side) throws Exception {
        // The UTF-8 hint lets non-ASCII texts such as the member-number sample round-trip. The
        // writer scales the code, quiet zone included, to side by side pixels.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /** A preview frame (NV21) of the camera's size with the code in its middle. */
    static byte[] frame(BitMatrix code, int width, int height) {
        // NV21 is width*height luma bytes followed by interleaved chroma of half that size. For
        // example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Every byte starts at 200. Only the luma plane is then drawn into, so the chroma half
        // keeps this fill.
        java.util.Arrays.fill(data, (byte) 200);
        // The code is centred, so it must fit inside the frame. With width 640 and a 120 px code,
        // left = (640 - 120) / 2 = 260.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Dark modules get luma 20 and light ones 230, so the code's quiet zone also
                // stands out slightly from the 200 background.
                data[(top + y) * width + left + x] = (byte) (code.get(x, y) ? 20 : 230);
            }
        }
        return data;
    }

    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog was shown or the latest one is dismissed, so waitUntil can
        // poll it. Otherwise it gives the texts of the dialog's whole view tree.
        return dialog == null || !dialog.isShowing() ? null : AppRun.texts(dialog.getWindow().getDecorView());
    }

    static StubUser loggedIn(String qid) {
        // Username and mobile are derived from qid, so each test's user stays distinct on the
        // shared stub server.
        StubUser user = server.addUser(qid, "scan" + qid, "pw");
        user.bindMobile = "1380013" + qid;
        AppRun.saveUser(user);
        return user;
    }

    /** The camera shows this frame once the screen asks for the next one (a one-shot callback). */
    static void show(CenScanCodeCaptureActivity scan, byte[] frame) throws Exception {
        waitUntil("a frame asked for", () -> previewCallback() != null);
        // Serves the waiting callback once with this frame, as the camera would deliver one
        // preview frame.
        shadowOf(camera()).invokePreviewCallback(frame);
        // The shadow keeps the callback after serving it. Clearing it through reflection makes
        // previewCallback() report null until the screen asks again, so the next show() cannot
        // feed a frame the screen has not requested.
        previewCallbackField().set(shadowOf(camera()), null);
    }

    /** The one-shot preview callback the screen set on the camera and the camera has not served, or null. */
    static Object previewCallback() {
        try {
            Camera camera = camera();
            // A missing camera or a stopped preview counts as no request, so waits keep polling
            // while the screen is not scanning.
            if (camera == null || !shadowOf(camera).isPreviewing()) {
                return null;
            }
            return previewCallbackField().get(shadowOf(camera));
        } catch (Exception e) {
            // The reflection's checked exceptions are wrapped so the method fits inside
            // BooleanSupplier lambdas.
            throw new IllegalStateException(e);
        }
    }

    static Field previewCallbackField() throws Exception {
        // This is the private ShadowCamera field holding the preview callback last set on the
        // camera.
        Field field = org.robolectric.shadows.ShadowCamera.class.getDeclaredField("previewCallback");
        field.setAccessible(true);
        return field;
    }

    static byte[] frameOf(String text) throws Exception {
        // The frame is sized from the camera's current preview size, so its byte count matches
        // what the screen expects for the camera's frames.
        Camera.Size size = camera().getParameters().getPreviewSize();
        return frame(qr(text, 120), size.width, size.height);
    }

    static void clickDialogButton(String text) {
        // Looks for the text in the latest dialog's view tree; assertNotNull names the missing
        // label.
        View view = AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        // Runs the handlers the click posted, such as dismissing the dialog or starting an
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the screen started next, once there is one. */
    static Intent started() throws Exception {
        // peekNextStartedActivity leaves the intent in place, so nextStarted can still pop it
        // after the wait.
        waitUntil("a screen started", () -> shadowOf(AppRun.app()).peekNextStartedActivity() != null);
        return AppRun.nextStarted();
    }

    @Test
    public void cameraFrameWithOwnCodeIsPaidInThePlugin() throws Exception {
        StubUser user = loggedIn("8001");
        user.balance = "20.00";
        server.plugin.setPayPassword(user, "abc123");
        ScanEndpoints.Code code = server.scan.newCode(1990, "咖啡");
        CenScanCodeCaptureActivity scan = openScan();

        // a frame without a code: the next frame is asked for
        Camera.Size size = camera().getParameters().getPreviewSize();
        // An all-zero frame holds no code, so the second show() only passes once the screen has
        // asked again.
        show(scan, new byte[size.width * size.height * 3 / 2]);
        show(scan, frameOf(code.text()));

        // The screen's own code leads to the payment plugin's intent rather than a dialog.
        Intent pay = started();
        assertEquals("com.qihoopay.pay", pay.getAction());
        // The token ties the intent to the stub server's order, and the seckey extra must match
        // that order's key.
        PayOrder order = server.payOrder(pay.getStringExtra("token"));
        assertEquals(order.seckey, pay.getStringExtra("seckey"));
        assertSame(user, order.user);
        assertEquals(1990, order.amountFen);
        assertEquals("咖啡", order.productName);

        BalancePay.pay(pay, "abc123");
        assertEquals("S", order.status);
        assertSame(user, code.paidBy);
        // Balance 20.00 less 1990 fen (19.90) leaves 0.10.
        assertEquals("0.10", user.balance);
        // scanning goes on; the paid code takes no other payment
        show(scan, frameOf(code.text()));
        // The second scan of the paid code is refused by a toast, checked here by its exact text.
        waitUntil("the refusal", () -> "该二维码已支付".equals(AppRun.toastText()));
    }

    @Test
    public void urlOffersBrowserTextOffersCopyAndScanningGoesOn() throws Exception {
        loggedIn("8002");
        // Declaring a camera flash on the device lets the flash button turn the torch on.
        shadowOf(AppRun.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CenScanCodeCaptureActivity scan = openScan();

        // the camera focuses, and again 1.5 s after each round
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
        // Reporting a finished focus round clears the pending request; a new one is only expected
        // after the 1.5 s delay.
        shadowOf(camera()).invokeAutoFocusCallback(true, camera());
        assertFalse(shadowOf(camera()).hasRequestedAutoFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());

        scan.findViewById(R.id.cen_scancode_flashBtn).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        assertEquals(scan.getString(R.string.cen_scancode_lighton_tip),
                ((android.widget.TextView) scan.findViewById(R.id.cen_scancode_statusText)).getText().toString());

        show(scan, frameOf("http://shop.example/item/42"));
        waitUntil("the browser dialog", () -> dialogTexts() != null);
        assertTrue(dialogTexts().toString(), dialogTexts().get(0).contains("http://shop.example/item/42"));
        // The torch is already off by the time the result dialog shows.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        // The button labelled cen_scancode_save_result_txt opens the URL with ACTION_VIEW.
        clickDialogButton(scan.getString(R.string.cen_scancode_save_result_txt));
        Intent browser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/item/42", browser.getDataString());

        show(scan, frameOf("会员号 A-1024"));
        // The wait checks for the text too, so the earlier browser dialog cannot satisfy it.
        waitUntil("the copy dialog", () -> dialogTexts() != null && dialogTexts().toString().contains("A-1024"));
        clickDialogButton(scan.getString(R.string.cen_scancode_copy_result_txt));
        ClipboardManager clipboard = (ClipboardManager) AppRun.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("会员号 A-1024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Once the copy is done, the screen asks the camera for frames again.
        waitUntil("scanning again", () -> previewCallback() != null);
    }

    /** A PNG of the picture in the phone's gallery; the URI the gallery hands back for it. */
    static Uri galleryPicture(BitMatrix code, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The picture starts all white, so a null code gives a blank picture with nothing to
        // decode.
        bitmap.eraseColor(0xffffffff);
        if (code != null) {
            int left = (width - code.getWidth()) / 2;
            int top = (height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    bitmap.setPixel(left + x, top + y, code.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
        }
        // The PNG goes to a temp file in the app's cache dir; its path is what the Gallery row
        // reports under _data.
        File file = File.createTempFile("album", ".png", AppRun.app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is URI-encoded into the "file" parameter, and Gallery.query reads it back
        // unchanged.
        return Uri.parse("content://" + Gallery.AUTHORITY + "/images/1?file=" + Uri.encode(file.getPath()));
    }

    /** The album button, and the picture picked in the chooser it opens. */
    static void pickFromAlbum(CenScanCodeCaptureActivity scan, Uri picture) {
        scan.findViewById(R.id.cen_scancode_albumBtn).performClick();
        Intent chooser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the picked URI to the screen as the chooser's result, as if the user had picked
        // it.
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void albumPictureIsDecodedOrShowsNoCodeDialog() throws Exception {
        StubUser user = loggedIn("8003");
        user.balance = "60.00";
        server.plugin.setPayPassword(user, "abc123");
        // Registers the Gallery provider so the screen's queries on the picked URIs reach it.
        Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
        ScanEndpoints.Code code = server.scan.newCode(5000, "停车费");
        CenScanCodeCaptureActivity scan = openScan();

        // The cloud URI carries no file parameter, so no path can be found and the screen refuses
        // the pick with a toast.
        pickFromAlbum(scan, Uri.parse("content://" + Gallery.AUTHORITY + "/cloud/1"));
        waitUntil("the refusal", () -> "取不到图片路径".equals(AppRun.toastText()));
        // A blank 480x640 picture decodes to no code, which brings up the scan-again dialog.
        pickFromAlbum(scan, galleryPicture(null, 480, 640));
        waitUntil("the no-code dialog", () -> dialogTexts() != null);
        assertTrue(dialogTexts().contains(scan.getString(R.string.cen_scancode_scan_bar_again)));
        clickDialogButton(scan.getString(R.string.cen_scancode_scan_again_txt));

        // a landscape photo: turned upright, sampled down to the screen, then decoded
        pickFromAlbum(scan, galleryPicture(qr(code.text(), 300), 1600, 1200));
        Intent pay = started();
        assertEquals("com.qihoopay.pay", pay.getAction());
        PayOrder order = server.payOrder(pay.getStringExtra("token"));
        assertEquals(5000, order.amountFen);
        BalancePay.pay(pay, "abc123");
        assertEquals("S", order.status);
        // Balance 60.00 less 5000 fen (50.00) leaves 10.00.
        assertEquals("10.00", user.balance);
    }

    @Test
    public void unknownCodeIsRefusedAndScanningGoesOn() throws Exception {
        loggedIn("8004");
        CenScanCodeCaptureActivity scan = openScan();
        show(scan, frameOf("qihoo360pay://scancode/nosuchcode"));
        waitUntil("the refusal", () -> "二维码无效或已过期".equals(AppRun.toastText()));
        // The unknown code starts no screen; only the toast answers it.
        assertNull(shadowOf(AppRun.app()).peekNextStartedActivity());
        waitUntil("scanning again", () -> previewCallback() != null);
    }

    @Test
    public void scancodeLinkPaysAfterTheGestureLogin() throws Exception {
        StubUser user = loggedIn("8005");
        // The stored gesture hash is for the pattern 0,1,2,5,8, which is drawn further down.
        user.gesturePwd = StubUser.gestureHash("0,1,2,5,8");
        AppRun.saveUser(user);
        // With the guide marked as shown, the link is expected to go straight to gesture login.
        CenClientStatePrefs.setGuideShown(AppRun.app(), true);
        ScanEndpoints.Code code = server.scan.newCode(1200, "早餐");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(code.text()));
        link.setPackage(AppRun.app().getPackageName());
        // The package manager picks the app's activity that handles the scan link, and that
        // activity is then opened with the link itself.
        android.content.pm.ResolveInfo target = AppRun.app().getPackageManager().resolveActivity(link, 0);
        AppRun.open(Class.forName(target.activityInfo.name).asSubclass(Activity.class), link);
        AppRun.settle();
        Intent next = AppRun.nextStarted();
        assertEquals(CenGestureLoginActivity.class.getName(), next.getComponent().getClassName());
        CenGestureLoginActivity gesture = AppRun.open(CenGestureLoginActivity.class, next).get();
        AppRun.drawPattern((CenGesturePassWordView) gesture.findViewById(R.id.cen_gesture_password_view), 0, 1, 2, 5, 8);
        next = started();
        assertEquals(CenIndexTabActivity.class.getName(), next.getComponent().getClassName());
        // The home screen opened from this intent carries the pending code on to the payment
        // intent.
        AppRun.open(CenIndexTabActivity.class, next);

        Intent pay = started();
        assertEquals("com.qihoopay.pay", pay.getAction());
        PayOrder order = server.payOrder(pay.getStringExtra("token"));
        assertSame(user, order.user);
        assertEquals(1200, order.amountFen);
    }
}
