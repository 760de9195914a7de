package com.valvifen.paycentre;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.paycentre.main.common.CenClientStatePrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Runs the main looper's clock on for about 3 s while the server's replies come in. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    public static String nextStartedScreen() {
        Intent intent = nextStarted();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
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
