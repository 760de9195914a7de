package com.valvifen.paycentre;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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

import com.qihoo360.accounts.paycentre.ui.view.QAccountEditText;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.security.gesture.GesturePoint;
import com.zentero.framework.ui.view.LoadingDialog;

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
import stubserver.StubUser;

/** The shared setup of the app's tests: the stand-in server, the screens a test opened, the waits. */
public final class AppRun {
    public static StubServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Call from @BeforeClass: before the application is created, so ApiUrls points at it. */
    public static void startServer() throws Exception {
        server = new StubServer();
        System.setProperty("paycentre.server", server.start(0));
    }

    public static void stopServer() {
        server.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the intent names, created and resumed as the system would. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** The app started from its launcher icon: its splash screen. */
    public static ActivityController<?> launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Call from @After: the screens are destroyed, so the app's activity stack is empty again. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** A user the server knows, saved as the app saves it after a login, then the app restarted. */
    public static void saveUser(StubUser user) {
        CenApplication.getUserInfo().mQid = user.qid;
        CenApplication.getUserInfo().mUserLoginName = user.loginName;
        CenApplication.getUserInfo().mQCookie = user.qCookie;
        CenApplication.getUserInfo().mTCookie = user.tCookie;
        CenApplication.getUserInfo().mHasGesturePwd = user.gesturePwd != null;
        CenClientStatePrefs.saveUserInfo(app());
        CenApplication.clearUserInfo();
    }

    /** A user the server knows with a bound phone, logged in as the login screens leave it. */
    public static StubUser loggedIn(String qid, String loginName, String password) {
        StubUser user = server.addUser(qid, loginName, password);
        user.bindMobile = "1390000" + qid;
        saveUser(user);
        return user;
    }

    /** The home screen as the login screens open it, with its tabs built. */
    public static CenIndexTabActivity openHome() throws InterruptedException {
        Intent intent = new Intent(app(), CenIndexTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        CenIndexTabActivity home = open(CenIndexTabActivity.class, intent).get();
        waitUntil("the home tabs", () -> home.findViewById(R.id.tab_item0) != null);
        return home;
    }

    /** Runs the main looper's clock on for about 3 s while the server's replies come in. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** Runs the main looper while requests are in flight, until the condition holds (or fails). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        Dialog dialog = showingDialog();
        throw new AssertionError("timed out waiting for " + what + " (last toast: " + toastText() + ", dialog: "
                + (dialog == null ? null : texts(dialog.getWindow().getDecorView())) + ")");
    }

    /** Waits until the app starts a screen of this type (others started before it passed over); its intent. */
    public static Intent waitForStart(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    public static String nextStartedScreen() {
        Intent intent = nextStarted();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The text of the toast shown last (the app's and the plug-in's toasts are views of their own); null if none. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join("", texts(toast.getView()));
    }

    /** The dialog shown last of those still showing (the loading overlay, fading out, aside); null if none. */
    public static Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof LoadingDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Clicks the button with this text on the dialog shown last. */
    public static void clickDialogButton(String text) {
        Dialog dialog = showingDialog();
        if (dialog == null) {
            throw new AssertionError("no dialog shows");
        }
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text + " on the dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        click(button);
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    public static void click(View view) {
        if (!view.isEnabled() || !view.performClick()) {
            throw new AssertionError("cannot click " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field: an EditText, or the one a CenInputItemView or QAccountEditText holds. */
    public static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        if (field instanceof CenInputItemView) {
            field = ((CenInputItemView) field).getEditText();
        } else if (field instanceof QAccountEditText) {
            field = ((QAccountEditText) field).getInputView();
        }
        ((TextView) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a pattern through the points (0..8, row by row) on the gesture view and lifts. */
    public static void drawPattern(CenGesturePassWordView view, int... points) throws Exception {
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

    /** The shown view under view whose text is text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** The first shown text field under the view, or null. */
    public static EditText firstEditText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
