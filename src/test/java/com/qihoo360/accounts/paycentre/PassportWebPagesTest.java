/*
 * Checks that two links on the add-account screen open WebViewActivity on a page under the stub
 * server's /passport/ path. One is the registration agreement and the other is the other way to
 * find a password. loadedPage reads the URL the WebView was last told to load and fetches that URL
 * directly, so the page body can be checked by string search.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.qihoo360.accounts.paycentre.ui.activity.WebViewActivity;
import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassportWebPagesTest extends AppTestBase {

    @Test
    public void openRegistrationProtocol() throws Exception {
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        AppRun.click(screen, R.id.login_quick_register);
        AppRun.click(screen, R.id.tv_protocol_down);

        assertTrue(loadedPage().contains("用户服务协议"));
    }

    @Test
    public void openOtherWayToFindPassword() throws Exception {
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        AppRun.click(screen, R.id.login_forget_password);
        AppRun.type(screen, R.id.com_qihoo_accounts_mobile, "13800000031");
        AppRun.click(screen, R.id.com_qihoo_accounts_get_mobile_captcha);

        String page = loadedPage();
        assertTrue(page.contains("找回密码"));
        // The fetched page must already carry the mobile typed on the screen as a field value.
        assertTrue(page.contains("value=\"13800000031\""));
    }

    /** Opens the WebViewActivity the app started and fetches what its WebView loads. */
    private static String loadedPage() throws Exception {
        WebViewActivity web = AppRun.open(WebViewActivity.class,
                AppRun.waitForStart(WebViewActivity.class)).get();
        // The shadow records the last URL given to the WebView, and the URL is also the assertion
        // message, so a failure shows where it pointed.
        String url = shadowOf((WebView) web.findViewById(R.id.webview_main)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppRun.server.url() + "/passport/"));
        // try-with-resources closes the stream, and the body is decoded as UTF-8 so the Chinese
        // text checks can match.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
