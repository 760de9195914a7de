/*
 * Checks the plug-in's update path at app start. The client sends a check with its version, and a
 * dialog appears when the server offers a newer one. After that come the download written to the
 * cache, the install intent and the notification. A forced update downloads without a click, and a
 * body that is not an APK ends in a retry dialog. An update at the client's own version shows
 * nothing. Update checks are counted before launch so that only the new ones are compared.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plug-in's self-update: the start-up check (apkCoreCheck), the dialog, the download, the install. */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateTest extends AppTestBase {
    /** Where the download lands: the cache, as the folder on the SD card is not there. */
    private static File downloaded() {
        // The file is named after the package plus .apk, under the app's cache directory.
        return new File(AppRun.app().getCacheDir(), AppRun.app().getPackageName() + ".apk");
    }

    /** The next version of the app, as the build packs it (target/update.apk, versionCode 2). */
    private static byte[] nextVersion() throws Exception {
        // The path is relative to the working directory, so target/update.apk must exist before
        // the test runs.
        return Files.readAllBytes(Paths.get("target", "update.apk"));
    }

    @Test
    public void startUpCheckOffersUpdateThenDownloadsAndNotifiesInstall() throws Exception {
        byte[] apk = nextVersion();
        server.pluginExtra.setUpdate("1.1", false, "修复若干问题", apk);
        File file = downloaded();

        int checks = server.pluginExtra.updateChecks().size();
        AppRun.launch();
        AppRun.settle();
        // The single check made by this launch reports client version 1.0, below the offered 1.1.
        assertEquals(List.of("1.0"), server.pluginExtra.updateChecks().subList(checks, checks + 1));
        assertTrue(ExtraScreens.dialogTexts().contains("发现新版本"));
        // Every started intent is drained, so the next one read after the download is the install
        // intent.
        while (AppRun.nextStarted() != null) {
            // the splash's own next screen
        }
        ExtraScreens.clickInDialog("确定");
        AppRun.settle();

        assertTrue(Files.exists(file.toPath()));
        // The saved file matches the served bytes exactly.
        assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(file.toPath())));
        Intent install = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The first notification posted is the one for the finished download.
        Notification notification = notifications().get(0);
        assertEquals("下载完成，点击安装", notification.tickerText);
    }

    @Test
    public void forcedUpdateDownloadsAtOnceAndAFileNotAnApkFailsWithRetry() throws Exception {
        // The true flag makes the update forced, so the download starts with no click, and its
        // bytes are not an APK.
        server.pluginExtra.setUpdate("2.0", true, "必须更新", "not an apk".getBytes());

        AppRun.launch();
        AppRun.settle();
        AppRun.settle();

        List<String> texts = ExtraScreens.dialogTexts();
        assertTrue(texts.toString(), texts.contains("下载失败，请重试"));
        assertTrue(texts.contains("重试"));
        // No notification is posted when the download fails.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void noUpdateAtTheClientsVersionShowsNothing() throws Exception {
        // The offered version equals the client's, so nothing is offered even though the update is
        // marked forced.
        server.pluginExtra.setUpdate("1.0", true, "同一版本", nextVersion());

        int checks = server.pluginExtra.updateChecks().size();
        AppRun.launch();
        AppRun.settle();

        // Exactly one check is made by this launch.
        assertEquals(checks + 1, server.pluginExtra.updateChecks().size());
        assertEquals(null, ExtraScreens.dialog());
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }
}
