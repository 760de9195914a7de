/*
 * Runs the About screen and the safety-monitoring screen against the stub server under
 * Robolectric. Each test logs a user in, navigates by clicking, and reads the screens that get
 * opened through SecurityScreens.opened. Web pages are checked by fetching from the server the URL
 * their WebView last loaded. The safety app's download is checked by comparing the file the
 * install intent points to, byte for byte, with the server's copy. The two private helpers walk a
 * view tree depth first and return the first match, or null if there is none.
 */
package com.valvifen.paycentre.main.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.valvifen.paycentre.main.security.activity.CenAboutActivity;
import com.valvifen.paycentre.main.security.activity.CenSafetyMonitoringActivity;
import com.zentero.framework.util.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** About (version, update check, contact and the help page) and the safety app's download. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstalledPackages.class)
public class AboutAndSafetyAppTest extends AppTestBase {

    @Test
    public void aboutChecksForUpdateAndOpensHelp() throws Exception {
        AppRun.loggedIn("3601", "guanyu", "login3601");
        CenIndexTabActivity home = SecurityScreens.securityTab();
        // the tab's help centre
        AppRun.click(home, R.id.account_item);
        // The help centre opens a web page whose fetched content must contain the account-safety
        // heading.
        assertTrue(loadedPage(SecurityScreens.opened(CenWapPayPage.class)).contains("账户安全"));

        AppRun.click(home, R.id.about_cen_item);
        CenAboutActivity about = SecurityScreens.opened(CenAboutActivity.class);
        assertEquals("版本 " + AppUtils.getVersionName(about), ((TextView) about.findViewById(R.id.cen_version_name)).getText().toString());

        // The update's version code is one above the installed app's, so the check reports an
        // update that shows its notes.
        AppRun.server.setUpdate(AppUtils.getVersionCode(about) + 1, false, "修复了若干问题", null);
        AppRun.click(about, R.id.cen_update_version);
        // The check answers asynchronously, so the test polls until the dialog shows the server's
        // notes.
        AppRun.waitUntil("the server's answer", () -> SecurityScreens.dialogShows("修复了若干问题"));
        assertTrue(SecurityScreens.dialogShows(about.getString(R.string.cen_update_title)));
        AppRun.clickDialogButton(about.getString(R.string.cen_button_title_cancel));

        // contact: the link opens the help page the server serves
        AppRun.click(about, R.id.cen_contact_us);
        // The contact dialog's link is found as the first TextView in its tree whose text carries
        // a clickable span.
        Spanned text = spannedText(AppRun.showingDialog().getWindow().getDecorView());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calling onClick on the span acts as a tap on the link.
        links[0].onClick(about.getWindow().getDecorView());
        String page = loadedPage(SecurityScreens.opened(CenWapPayPage.class));
        assertTrue(page, page.contains("帮助中心") && page.contains("您的出生地是？"));

        // rate in the market
        AppRun.click(about, R.id.cen_app_market);
        Intent chooser = AppRun.nextStarted();
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The rating intent sits inside a chooser and points at the market page for the app's
        // package.
        assertEquals(Uri.parse("market://details?id=com.valvifen.paycentre"), market.getData());
    }

    @Test
    public void safetyAppDownloadsAndCounts() throws Exception {
        SecurityScreens.downloadServiceRuns();
        AppRun.loggedIn("3602", "weishi", "login3602");
        // from the home's safety button
        CenIndexTabActivity home = AppRun.openHome();
        AppRun.settle();
        AppRun.click(home, R.id.adapter_header_safetybtn);
        CenSafetyMonitoringActivity safety = SecurityScreens.opened(CenSafetyMonitoringActivity.class);
        assertTrue(AppRun.texts(safety.findViewById(R.id.cen_monitoring_safety_360app)).contains("未安装"));

        AppRun.click(safety, R.id.cen_monitoring_safety_360app);
        AppRun.clickDialogButton(safety.getString(R.string.cen_safety_app_dialog_install));
        // A one-element array lets the lambda keep the intent it found across polls.
        Intent[] install = new Intent[1];
        AppRun.waitUntil("the install screen", () -> {
            // nextStarted pops each started intent, so intents that are not VIEW are thrown away
            // while polling.
            Intent next = AppRun.nextStarted();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        byte[] served;
        // The APK is fetched straight from the server to have the bytes the download should match.
        try (InputStream in = new URL(AppRun.server.url() + "/files/safety_app.apk").openStream()) {
            served = in.readAllBytes();
        }
        // The install intent's data URI gives the path of the downloaded file.
        assertArrayEquals(served, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));

        // installed, the check counts it
        PackageInfo info = new PackageInfo();
        info.packageName = "com.qihoo360.mobilesafe";
        // Registering the package with the shadow package manager makes it look installed to the
        // check.
        shadowOf(AppRun.app().getPackageManager()).installPackage(info);
        android.view.ViewGroup container = (android.view.ViewGroup) safety.findViewById(R.id.cen_monitoring_containter);
        // Lets main-thread work delayed by up to 3 s run before the container's last child is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        AppRun.click(container.getChildAt(container.getChildCount() - 1));
        AppRun.waitUntil("the item", () -> AppRun.texts(safety.findViewById(R.id.cen_monitoring_safety_360app)).contains("已安装"));
    }

    /** What the page's WebView loads, fetched from the server. */
    private static String loadedPage(CenWapPayPage page) throws Exception {
        // Reads the URL the shadow WebView last loaded and fetches it again from the server,
        // decoding the body as UTF-8.
        String url = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Spanned spannedText(android.view.View view) {
        // Only a TextView whose text is Spanned and has at least one ClickableSpan counts; any
        // other view is searched through its children in order.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            if (text.getSpans(0, text.length(), ClickableSpan.class).length > 0) {
                return text;
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Spanned found = spannedText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView findWebView(android.view.View view) {
        // Returns the first WebView met in a depth-first walk, or null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
