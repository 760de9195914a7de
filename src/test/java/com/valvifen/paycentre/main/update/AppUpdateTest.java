/*
 * Drives the app's update flow under Robolectric against the stub server in AppRun. Each test
 * first sets the version the server offers, then opens a screen that runs a check, and reads the
 * dialog, notification and started intent that follow. The silent check runs when the home opens,
 * and the manual one runs when the About page's version row is clicked. Once the package has
 * downloaded, both paths post a notification whose ticker text is compared, and the manual path
 * then starts an install intent.
 */
package com.valvifen.paycentre.main.update;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.security.activity.CenAboutActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** The app's update: the silent check on the home, the manual one from About, the download and install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends AppTestBase {

    /** The next version of the app, as the build packs it (target/update.apk, versionCode 2). */
    private static byte[] nextVersion() throws Exception {
        // Reads the package the build leaves in target; a missing file throws an IOException,
        // which fails the test before any screen opens.
        return Files.readAllBytes(Paths.get("target", "update.apk"));
    }

    private static ShadowNotificationManager notifications() {
        // Robolectric's shadow of the system notification manager lets the tests read posted
        // notifications by id without a real status bar.
        return shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static boolean installOffered() {
        // The install counts as offered only when a notification with this id is posted and its
        // ticker equals the string resource; the null check short-circuits before tickerText is
        // read.
        return notifications().getNotification(2171730) != null
                && AppRun.app().getString(R.string.cen_webcontent_notification_text)
                        .equals(String.valueOf(notifications().getNotification(2171730).tickerText));
    }

    @Test
    public void silentCheckAtStartOffersOnceADayAndForcesAForcedUpdate() throws Exception {
        AppRun.loggedIn("4001", "upd4001", "pw");
        // Version 2 and not forced; the change text given here must appear in the dialog that
        // follows.
        server.setUpdate(2, false, "修复了若干问题", nextVersion());

        AppRun.openHome();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The silent check shows its dialog without any tap; settle runs first so the check has
        // finished before the latest dialog is read.
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("修复了若干问题"));
        // The optional offer is declined, and the next opening of the home must not show a new
        // dialog.
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();

        // the silent check offers an optional update once a day
        AppRun.closeAll();
        AppRun.openHome();
        AppRun.settle();
        // Identity comparison: the latest dialog is still the declined one, so no second offer was
        // made that day.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // a forced one every time: no way out, the download starts at once, then the button installs
        server.setUpdate(3, true, "必须升级的版本", nextVersion());
        AppRun.closeAll();
        // Version 3 is forced, so reopening the home shows a new dialog even though an offer was
        // already made today.
        AppRun.openHome();
        AppRun.settle();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, forced);
        assertTrue(forced.isShowing());
        // A forced dialog is not cancelable, so back and outside taps cannot dismiss it.
        assertFalse(shadowOf(forced).isCancelable());
        // The download starts with no tap; the wait ends once the install notification is posted.
        AppRun.waitUntil("the install offered", AppUpdateTest::installOffered);
        Button button = findButton(forced);
        // After the download, the forced dialog's button carries the install string and is
        // enabled.
        assertEquals(AppRun.app().getString(R.string.cen_update_install), button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void optionalUpdateFoundFromAboutDownloadsAndOffersTheInstall() throws Exception {
        AppRun.loggedIn("4002", "upd4002", "pw");
        // About is opened with an explicit intent, and the dialog shown before any check is kept
        // to prove later that no new one appeared.
        CenAboutActivity about = AppRun.open(CenAboutActivity.class, new Intent(AppRun.app(), CenAboutActivity.class)).get();
        Dialog before = ShadowDialog.getLatestDialog();

        // no update for this version: nothing beyond the checking toast, no failure
        server.setUpdate(1, false, "", null);
        // With version 1 offered, the click shows the checking toast; after settle the toast is
        // unchanged and no dialog is added, so "no update" produces no failure message.
        about.findViewById(R.id.cen_update_version).performClick();
        assertEquals(about.getString(R.string.cen_update_checking), AppRun.toastText());
        AppRun.settle();
        assertEquals(about.getString(R.string.cen_update_checking), AppRun.toastText());
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // Version 2, optional, with the built package; this time the manual check shows a dialog
        // with the change text.
        server.setUpdate(2, false, "修复了若干问题", nextVersion());
        about.findViewById(R.id.cen_update_version).performClick();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("修复了若干问题"));
        // The optional dialog's confirm button starts the download.
        dialog.findViewById(R.id.btn_dialog).performClick();

        AppRun.waitUntil("the install offered", AppUpdateTest::installOffered);
        // Once the install is offered, the next started activity is a view intent carrying the APK
        // MIME type.
        Intent install = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * findViewsWithText matches views whose text contains the install string, ignoring case.
     * Exactly one match is required, so a second view with that label fails the test, and a match
     * that is not a Button fails the cast.
     */
    private static Button findButton(Dialog dialog) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found,
                AppRun.app().getString(R.string.cen_update_install), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return (Button) found.get(0);
    }
}
