package com.qihoo360.accounts.paycentre;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.accounts.paycentre.ui.view.QAccountEditText;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.security.gesture.GesturePoint;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared setup of the accounts tests: the stand-in server, starting screens, waiting on replies. */
final class AccountScreens {
    static StubServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AccountScreens() {
    }

    /** Call from @BeforeClass: the app is created after this and points at the server. */
    static void startServer() throws Exception {
        server = new StubServer();
        System.setProperty("paycentre.server", server.start(0));
    }

    static void stopServer() {
        server.stop();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Call from @After: the screens are destroyed, so the app's activity stack is empty again. */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Runs the main looper while requests are in flight, until the condition holds (or fails). */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    /** Waits until the app starts a screen of this type; returns its intent. */
    static Intent waitForStart(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        if (field instanceof QAccountEditText) {
            field = ((QAccountEditText) field).getInputView();
        }
        ((TextView) field).setText(text);
    }

    /** Clicks the button with this text on the dialog shown last. */
    static void clickDialogButton(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null || !button.performClick()) {
            throw new AssertionError("no button " + text + " on the dialog");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws a pattern through the points (0..8, row by row) on the gesture view and lifts. */
    static void drawPattern(CenGesturePassWordView view, int... points) throws Exception {
        // the nine points are placed on the first draw
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        Field field = CenGesturePassWordView.class.getDeclaredField("nodes");
        field.setAccessible(true);
        GesturePoint[][] nodes = (GesturePoint[][]) field.get(view);
        long down = SystemClock.uptimeMillis();
        GesturePoint p = null;
        for (int i = 0; i < points.length; i++) {
            p = nodes[points[i] / 3][points[i] % 3];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action, p.pointX, p.pointY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + points.length * 50, MotionEvent.ACTION_UP,
                p.pointX, p.pointY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (!view.performClick()) {
            throw new AssertionError("nothing handles the click on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
