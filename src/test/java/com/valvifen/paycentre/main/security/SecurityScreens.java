package com.valvifen.paycentre.main.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadService;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.security.gesture.GesturePoint;
import com.zentero.framework.ui.view.LoadingDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubUser;

/** The security tests' steps: a logged-in user on the security tab, fields, buttons, dialogs. */
final class SecurityScreens {
    private SecurityScreens() {
    }

    /** A user the server knows with a bound phone, logged in as the login screens leave it. */
    static StubUser loggedIn(String qid, String name) {
        StubUser user = AppRun.server.addUser(qid, name, "login" + qid);
        user.bindMobile = "1390000" + qid;
        AppRun.saveUser(user);
        return user;
    }

    /**
     * The game download service, bound as the system would bind it (Robolectric hands a bound
     * screen only a binder it was given).
     */
    static void downloadServiceRuns() {
        CenGameDownloadService service = Robolectric.buildService(CenGameDownloadService.class).create().get();
        shadowOf(AppRun.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppRun.app(), CenGameDownloadService.class), service.onBind(null));
    }

    /** The home screen as the login screens open it, its user info in. */
    static CenIndexTabActivity home() throws Exception {
        Intent intent = new Intent(AppRun.app(), CenIndexTabActivity.class);
        CenIndexTabActivity home = AppRun.open(CenIndexTabActivity.class, intent).get();
        waitUntil("the home tabs", () -> home.findViewById(R.id.tab_item3) != null);
        AppRun.settle();
        return home;
    }

    /** The home screen on tab 3 (security). */
    static CenIndexTabActivity securityTab() throws Exception {
        CenIndexTabActivity home = home();
        click(home, R.id.tab_item3);
        return home;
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
        throw new AssertionError("timed out waiting for " + what + " (last toast: " + toast() + ")");
    }

    /** Waits until the app starts a screen of this type, then opens it as the system would. */
    static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent next;
            while ((next = AppRun.nextStarted()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return AppRun.open(type, found[0]).get();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static void click(View view) {
        if (!view.isEnabled() || !view.performClick()) {
            throw new AssertionError("cannot click " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with this text on the screen (a row of a list or action sheet). */
    static void clickText(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " on " + AppRun.texts(screen.getWindow().getDecorView()));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Types into a field: an EditText, or the one a CenInputItemView holds. */
    static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        if (field instanceof CenInputItemView) {
            field = ((CenInputItemView) field).initViews();
        }
        ((TextView) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last of those still showing (the loading overlay, fading out, aside). */
    static Dialog dialog() {
        Dialog dialog = showing();
        if (dialog == null) {
            throw new AssertionError("no dialog shows");
        }
        return dialog;
    }

    static boolean dialogShows(String text) {
        Dialog dialog = showing();
        return dialog != null && AppRun.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    private static Dialog showing() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof LoadingDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Clicks the button with this text on the dialog shown last. */
    static void clickDialogButton(String text) {
        View button = find(dialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text + " on the dialog: " + AppRun.texts(dialog().getWindow().getDecorView()));
        }
        click(button);
    }

    /** The first text field on the dialog shown last. */
    static EditText dialogField() {
        return firstField(dialog().getWindow().getDecorView());
    }

    /** The text of the toast shown last (ToastHelper's toasts carry it in their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = AppRun.texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    private static EditText firstField(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
}
