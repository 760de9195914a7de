package com.valvifen.paycentre.main.financing;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;

/** What the financing tests do as a user: open the screen the app starts, type, tap, read. */
final class FinancingScreens {
    /** A card of the bank the stand-in takes with a 50,000 yuan single limit, and its mobile. */
    static final String CARD = "6222020200112233445";
    static final String CARD_MOBILE = "13800138000";
    static final String NAME = "张三";
    static final String CERT = "11010519491231002X";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private FinancingScreens() {
    }

    /** Call from @After: every screen destroyed. */
    static void closeAll() {
        AppRun.closeAll();
        opened.clear();
    }

    /** AppRun.waitUntil, the screens that finished meanwhile destroyed. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        AppRun.waitUntil(what, () -> {
            destroyFinished();
            return condition.getAsBoolean();
        });
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        destroyFinished();
    }

    /** The system destroys a finished screen soon after; Robolectric leaves that to the test. */
    private static void destroyFinished() {
        for (Iterator<ActivityController<?>> it = opened.iterator(); it.hasNext();) {
            ActivityController<?> controller = it.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** The screen the app started last, which must be of the type, opened as the system would. */
    static <T extends Activity> T openNext(Class<T> type) throws InterruptedException {
        return open(type, started(type));
    }

    static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = AppRun.open(type, intent);
        opened.add(controller);
        T activity = controller.get();
        idle(100);
        return activity;
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
    }

    /** Taps the row showing the text: the nearest view holding it that takes taps. */
    static void clickText(View root, String text) {
        View view = AppRun.find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static String texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView()).toString();
    }

    /** The code screen the app opened: the code "texted" to the mobile typed in, then submit. */
    static CenCaptchaActivity enterCode(Intent intent, String mobile) throws InterruptedException {
        CenCaptchaActivity captcha = open(CenCaptchaActivity.class, intent);
        idle(600);
        ((TextView) captcha.findViewById(R.id.et_code)).setText(server.financing().smsCode(mobile));
        click(captcha, R.id.btn_submit);
        return captcha;
    }
}
