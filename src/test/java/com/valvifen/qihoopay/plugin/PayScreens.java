package com.valvifen.qihoopay.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.pay.PayLauncher;
import com.valvifen.qihoopay.plugin.page.MainActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PayOrder;

/** The pay plug-in's tests: a screen of the app that pays, the plug-in's pages, the waits. */
final class PayScreens {

    /** A plain screen of the app that pays an order as the app's pay screens do (PayLauncher.startPay). */
    public static class PayingScreen extends CenRootActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new View(this));
        }
    }

    private PayScreens() {
    }

    /**
     * The app pays the order: PayLauncher.startPay from a screen of the app, the callback's results
     * collected; the plug-in's page opened from the intent the launcher sent, once the order is shown.
     */
    static MainActivity pay(PayOrder order, List<Boolean> results) throws Exception {
        MainActivity page = launch(order, results);
        waitUntil("the order shown", () -> page.payConfig != null);
        return page;
    }

    /** The plug-in's page as PayLauncher.startPay starts it, before the order comes in. */
    static MainActivity launch(PayOrder order, List<Boolean> results) {
        PayingScreen app = AppRun.open(PayingScreen.class, new Intent(AppRun.app(), PayingScreen.class)).get();
        new PayLauncher(app).startPay(order.token, order.seckey, results::add);
        Intent sent = AppRun.nextStarted();
        ResolveInfo target = AppRun.app().getPackageManager().resolveActivity(sent, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        return AppRun.open(MainActivity.class, sent).get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return AppRun.open(type, intent).get();
    }

    /** Runs the main looper while requests are in flight, until the condition holds (or fails). */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        AppRun.waitUntil(what, condition);
    }

    /** The text of the last toast (the plug-in's toasts are views: ToastUtils). */
    static String toast() {
        return AppRun.toastText();
    }

    /** The texts of the dialog shown last, or null. */
    static List<String> dialogTexts() {
        return ShadowDialog.getLatestDialog() == null ? null
                : AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static View find(View view, String text) {
        return AppRun.find(view, text);
    }

    static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles the click on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppRun.texts(root));
        }
        click(view);
    }

    /** The decor of the last shown dialog of this type that is still showing. */
    static View showing(Class<? extends android.app.Dialog> type) {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** Clicks the button with this text on the dialog shown last. */
    static void clickDialogButton(String text) {
        AppRun.clickDialogButton(text);
    }

    static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts a screen of this type, then opens it from the intent. */
    static <T extends Activity> T waitForScreen(Class<T> type) throws InterruptedException {
        return open(type, AppRun.waitForStart(type));
    }

    /** The visible text fields under the view, in order. */
    static List<EditText> editTexts(View view) {
        List<EditText> found = new java.util.ArrayList<>();
        collectEditTexts(view, found);
        return found;
    }

    private static void collectEditTexts(View view, List<EditText> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    static Activity make(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).get();
    }
}
