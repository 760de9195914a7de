/*
 * Checks that the plug-in's web pages load from the test server: the help centre from the pay
 * page's menu and the top-up page from the 360-coin tab. shown opens a WapPage from its intent and
 * reads the URL its WebView was asked to load. It then fetches that URL itself, because
 * Robolectric's WebView does not load pages.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.WapPage;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PayOrder;
import stubserver.StubUser;

/** The plug-in's web pages (WapPage), served by the stand-in: the help centre and the Q-coin top-up. */
@RunWith(RobolectricTestRunner.class)
public class PluginWebPagesTest extends AppTestBase {

    /** The page a WapPage shows, fetched as its WebView does. */
    static String shown(Intent intent) throws Exception {
        WapPage page = PayScreens.open(WapPage.class, intent);
        // Takes the first WebView under the page's decor.
        WebView web = TransactionListTest.find(page.getWindow().getDecorView(), WebView.class, w -> true);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must point at the test server so that the fetch below reaches it.
        assertTrue(url, url.startsWith(server.url() + "/"));
        try (InputStream in = new URL(url).openStream()) {
            // The body is decoded as UTF-8 so that the Chinese titles can be matched.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void helpCentreFromTheMenuAndTheQcoinTopUpPage() throws Exception {
        StubUser user = server.addUser("8601", "web8601", "pw");
        user.balance = "0.00";
        AppRun.saveUser(user);
        PayOrder order = server.newPayOrder(user, 1250, "会员月卡", null);
        order.payModes.clear();
        order.payModes.add("QCOIN");
        MainActivity page = PayScreens.pay(order, new ArrayList<>());

        Intent help = TransactionListTest.openFromMenu(page, "帮助中心");
        assertEquals(WapPage.class.getName(), help.getComponent().getClassName());
        assertTrue(shown(help).contains("<title>帮助中心</title>"));

        // pay returns once the order is in, so the test waits for the 360-coin tab to become
        // current before pressing its top-up button.
        PayScreens.waitUntil("the 360-coin tab", () -> "QCOIN".equals(page.currentPayMode));
        PayScreens.click(page.findViewById(R.id.qc_charge_big));
        Intent topUp = AppRun.nextStarted();
        assertEquals(WapPage.class.getName(), topUp.getComponent().getClassName());
        assertTrue(shown(topUp).contains("<title>360币充值</title>"));
    }
}
