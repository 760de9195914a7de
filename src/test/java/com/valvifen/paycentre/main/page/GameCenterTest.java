/*
 * Exercises the game centre screens against the server's game stub: the list and its paging, its
 * reuse across visits, and a game's detail with download, install and launch. The download tests
 * start the download service through GameScreens and then open a detail screen whose action button
 * moves through its download, install and open texts. Files are checked in the cache directory the
 * service picks, external when storage allows, under download/ named by the package. The kept-list
 * test stops the stub server and restarts it on the same port, so the app's requests reach it
 * again at the unchanged URL.
 */
package com.valvifen.paycentre.main.page;

import static com.valvifen.paycentre.AppRun.server;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ViewState;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadService;
import com.valvifen.paycentre.main.gamecenter.CenGameListItem;
import com.zentero.framework.util.AppUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import stubserver.GameEndpoints.Game;

/** The game centre: the list from the home tile, its cache and refresh, a game's detail. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest extends AppTestBase {

    @Test
    public void gameCentreShowsTheGamesAndOpensADetail() throws Exception {
        GameScreens.loggedIn("7001");
        Intent intent = GameScreens.clickHomeTile("游戏中心");
        // The home tile's started intent must name the game centre screen; that same intent is
        // then opened.
        assertEquals(CenGameCenterActivity.class.getName(), intent.getComponent().getClassName());

        CenGameCenterActivity centre = AppRun.open(CenGameCenterActivity.class, intent).get();
        // A non-null bannerAdapter is taken as the sign that the first load is shown.
        AppRun.waitUntil("the list", () -> centre.bannerAdapter != null);
        View screen = centre.getWindow().getDecorView();
        List<String> texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.contains("仙剑奇缘") && texts.contains("三国战记") && texts.contains("星际远征"));
        // Requires at least three banner entries, not an exact count.
        assertTrue(centre.bannerAdapter.getCount() >= 3);
        // the other games below, a page each time the list reaches its end
        centre.listView.setSelection(centre.listView.getCount() - 2);
        AppRun.waitUntil("the first page", () -> centre.gameListLoader.pageItems.size() == 10);
        centre.listView.setSelection(centre.listView.getCount() - 2);
        AppRun.waitUntil("the second page", () -> centre.gameListLoader.pageItems.size() == 12);
        // Scrolls back to the top and idles the looper so the rows are laid out before one is
        // clicked by its text.
        centre.listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        GameScreens.click(centre.listView, "三国战记");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenGameCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The download service is started before the detail screen opens, as in the download tests
        // below.
        GameScreens.downloadService();
        CenGameCenterDetailActivity page = AppRun.open(CenGameCenterDetailActivity.class, detail).get();
        // A non-null actionButton marks the detail as loaded; its text then offers the download.
        AppRun.waitUntil("the detail", () -> page.actionButton != null);
        texts = AppRun.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("三国战记") && texts.contains("1.0.0")
                && texts.contains(server.games.game("1002").desc) && texts.contains("下载"));

        // the share icon: the share sheet, its copy button
        page.findViewById(R.id.img_extra).performClick();
        // Advances the looper one second so the share sheet is shown before its copy button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.cen_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is a fixed phrase followed by the game's name.
        assertEquals("我在360支付中心发现了好玩的游戏：三国战记", clipboard.getText().toString());
    }

    @Test
    public void listIsKeptForLaterVisitsRefreshReloadsItAndAFailedLoadRetries() throws Exception {
        GameScreens.loggedIn("7004");
        Intent intent = new Intent(AppRun.app(), CenGameCenterActivity.class);
        // The port is kept so that the restarted server answers at the URL the app already uses.
        int port = Uri.parse(server.url()).getPort();
        server.stop();
        // With the server stopped, the list request fails, so the state view shows its error and
        // no game is listed.
        CenGameCenterActivity failed = AppRun.open(CenGameCenterActivity.class, intent).get();
        AppRun.waitUntil("the error", () -> failed.stateView.getState() == ViewState.ERROR);
        assertFalse(AppRun.texts(failed.getWindow().getDecorView()).contains("仙剑奇缘"));
        server.start(port);
        // Retry sends the request again, this time to the restarted server.
        failed.stateView.findViewById(R.id.cen_retry).performClick();
        AppRun.waitUntil("the list", () -> failed.bannerAdapter != null);
        int games = failed.bannerAdapter.getCount();
        assertTrue(games >= 3);
        // Closes every open screen so that the next visit is a new activity.
        AppRun.closeAll();

        // a game more on the server: a later visit still shows the list it kept, a pull reloads it
        server.games.addGame("1004", "mhxy", "梦幻西游", "com.games.mhxy", false, "仙玉", 10).featured = true;
        CenGameCenterActivity centre = AppRun.open(CenGameCenterActivity.class, intent).get();
        AppRun.waitUntil("the list", () -> centre.bannerAdapter != null);
        assertEquals(games, centre.bannerAdapter.getCount());
        // startRefresh stands for the pull gesture; the banner count growing by one shows the list
        // was fetched again, not read from what was kept.
        centre.refreshLayout.startRefresh();
        AppRun.waitUntil("the new game", () -> centre.bannerAdapter.getCount() == games + 1);
        assertTrue(AppRun.texts(centre.listView).contains("梦幻西游"));
    }

    @Test
    public void gameDownloadsWithItsNotificationOffersTheInstallAndOpensOnceInstalled() throws Exception {
        GameScreens.loggedIn("7002");
        CenGameDownloadService service = GameScreens.downloadService();
        Game game = server.games.game("1001");
        // as a row of the list opens it
        CenGameListItem item = new CenGameListItem(new JSONObject().put("name", game.name)
                .put("package_name", game.packageName).put("game_code", game.code));
        Intent intent = new Intent(AppRun.app(), CenGameCenterDetailActivity.class).putExtra("app_item", item);
        CenGameCenterDetailActivity page = AppRun.open(CenGameCenterDetailActivity.class, intent).get();
        AppRun.waitUntil("the detail", () -> page.actionButton != null);

        GameScreens.click(page.actionButton, "下载");
        // The button switching to the install text marks the download's end.
        AppRun.waitUntil("the install offer", () -> "安装".contentEquals(page.actionButton.getText()));

        // Same storage choice as the download itself: external cache when available, else the
        // internal cache.
        File cache = AppUtils.isExternalStorageAvailable() ? service.getExternalCacheDir() : service.getCacheDir();
        File apk = new File(cache, "download/" + game.packageName + ".apk");
        // The saved APK must match the server's bytes exactly.
        assertArrayEquals(game.apk, Files.readAllBytes(apk.toPath()));
        NotificationManager notifications = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up with the package name as tag and the id 148193; its ticker
        // joins the game name, two spaces and the done text.
        Notification notification = shadowOf(notifications).getNotification(game.packageName, 148193);
        assertEquals(game.name + "  下载完成", String.valueOf(notification.tickerText));
        // The finished download starts a view intent for the saved file, the install prompt.
        Intent install = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The wake lock must be released once the download ends.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // not installed then: the button offers it again
        GameScreens.click(page.actionButton, "安装");
        assertEquals(Uri.fromFile(apk), AppRun.nextStarted().getData());

        // Registers the package with a launcher activity at packageName.Main in the shadow package
        // manager, so it counts as installed and can be launched.
        PackageInfo info = new PackageInfo();
        info.packageName = game.packageName;
        shadowOf(AppRun.app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(game.packageName, game.packageName + ".Main");
        shadowOf(AppRun.app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(AppRun.app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The looper idle delivers the package-added broadcast; after it the APK is gone and the
        // button launches the game's launcher activity.
        AppRun.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.packageName)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apk.exists());
        GameScreens.click(page.actionButton, "打开");
        assertEquals(main, AppRun.nextStarted().getComponent());
    }

    @Test
    public void interruptedDownloadGoesOnFromWhereItStopped() throws Exception {
        GameScreens.loggedIn("7003");
        CenGameDownloadService service = GameScreens.downloadService();
        Game game = server.games.game("1003");
        // what a paused download leaves: the bytes so far, room for the rest, their count at the end
        File cache = AppUtils.isExternalStorageAvailable() ? service.getExternalCacheDir() : service.getCacheDir();
        File apk = new File(cache, "download/" + game.packageName + ".apk");
        // The temp file holds the first 100000 bytes, then at offset apk.length an int with that
        // count, making it apk.length + 4 bytes long.
        int done = 100000;
        try (RandomAccessFile tmp = new RandomAccessFile(apk.getPath() + ".tmp", "rw")) {
            tmp.write(game.apk, 0, done);
            tmp.seek(game.apk.length);
            tmp.writeInt(done);
        }
        // the bytes so far as this phone has them, so the result shows which ones were fetched again
        try (RandomAccessFile tmp = new RandomAccessFile(apk.getPath() + ".tmp", "rw")) {
            // Zeroes the first 16 bytes: a download that resumes at 100000 keeps them zero, while
            // one that starts over would overwrite them.
            tmp.write(new byte[16]);
        }
        CenGameListItem item = new CenGameListItem(new JSONObject().put("name", game.name)
                .put("package_name", game.packageName).put("game_code", game.code));
        Intent intent = new Intent(AppRun.app(), CenGameCenterDetailActivity.class).putExtra("app_item", item);
        CenGameCenterDetailActivity page = AppRun.open(CenGameCenterDetailActivity.class, intent).get();
        AppRun.waitUntil("the detail", () -> page.actionButton != null);

        // The download finds the temp file prepared above.
        GameScreens.click(page.actionButton, "下载");
        AppRun.waitUntil("the install offer", () -> "安装".contentEquals(page.actionButton.getText()));

        byte[] got = Files.readAllBytes(apk.toPath());
        // The finished file has exactly the APK's length, so the trailing count has been dropped.
        assertEquals(game.apk.length, got.length);
        // Zeros at the start show the bytes before the stop point were kept; the rest must equal
        // the server's APK from byte 16 on.
        assertArrayEquals(new byte[16], Arrays.copyOf(got, 16));
        assertArrayEquals(Arrays.copyOfRange(game.apk, 16, game.apk.length), Arrays.copyOfRange(got, 16, got.length));
    }
}
