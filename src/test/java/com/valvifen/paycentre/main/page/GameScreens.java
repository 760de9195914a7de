package com.valvifen.paycentre.main.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubUser;

/** Shared steps of the game centre and game charge tests. */
public final class GameScreens {

    private GameScreens() {
    }

    /** A user the server knows, logged in as the login screens leave it. */
    public static StubUser loggedIn(String qid) {
        StubUser user = AppRun.server.addUser(qid, "game" + qid, "pw");
        user.bindMobile = "1390000" + qid;
        AppRun.saveUser(user);
        return user;
    }

    /** The home screen, then a click on the tile with this text: the screen it starts. */
    public static Intent clickHomeTile(String text) throws Exception {
        Intent home = new Intent(AppRun.app(), CenIndexTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Activity screen = AppRun.open(CenIndexTabActivity.class, home).get();
        try {
            AppRun.waitUntil("the home tiles", () -> AppRun.find(screen.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(AppRun.texts(screen.getWindow().getDecorView()) + " " + AppRun.nextStartedScreen(), e);
        }
        click(screen.getWindow().getDecorView(), text);
        return AppRun.nextStarted();
    }

    /** The download service as the system runs it: created, and bound to whoever binds it. */
    public static CenGameDownloadService downloadService() {
        ServiceController<CenGameDownloadService> controller = Robolectric.buildService(CenGameDownloadService.class).create();
        CenGameDownloadService service = controller.get();
        shadowOf(AppRun.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppRun.app(), CenGameDownloadService.class), service.onBind(new Intent()));
        return service;
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    public static void click(View root, String text) {
        View view = AppRun.find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppRun.texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
