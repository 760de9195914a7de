/*
 * Covers a logged-in user with no financing account. In one test a web page's app link opens the
 * guest panel, which leads to the fund list, a fund's detail and its buy screen. In the other the
 * rotating notice bar leads to a notice page and the notice history. Checks use shown texts,
 * visible row counts and the extras of started screens, with the server's own product and notice
 * data as expected values.
 */
package com.valvifen.paycentre.main.financing;

import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.main.financing.FinancingBuyTest.text;
import static com.valvifen.paycentre.main.financing.FinancingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenWapPayPage;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FinancingEndpoints;

/** A user without a financing account: the guest panel from a web link, the funds, their detail, the notices. */
@RunWith(RobolectricTestRunner.class)
public class FinancingGuestTest extends AppTestBase {

    @After
    public void closeScreens() {
        FinancingScreens.closeAll();
    }

    @Test
    public void webLinkOpensGuestPanelThenFundListDetailAndBuy() throws Exception {
        AppRun.loggedIn("5201", "licai5201", "pw5201");
        // A web page screen on the server's guide file supplies a real WebViewClient to test the
        // link on.
        CenWapPayPage page = open(CenWapPayPage.class, CenWapPayPage.createIntent(AppRun.app(), server.url() + "/files/financing_guide.html"));
        WebView webView = page.findViewById(R.id.payapp_wap_pay_webview);
        // The client handles the app's financing link itself, returning true, and starts the
        // financing panel.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "qihoo360pay://financing"));

        CenFinancingActivity financing = openNext(CenFinancingActivity.class);
        waitUntil("the guest panel", () -> financing.findViewById(R.id.tv_products_more) != null);
        // The second fund is used so the list and detail are shown to follow the tapped row rather
        // than the first fund.
        FinancingEndpoints.Product second = server.financing().products().get(1);
        click(financing, R.id.tv_products_more);
        CenFinancingProductsActivity products = openNext(CenFinancingProductsActivity.class);
        assertTrue(texts(products).contains(second.rates.get(0)[1] + "%"));
        clickText(products.getWindow().getDecorView(), second.name);

        CenFinancingProductDetailActivity detail = openNext(CenFinancingProductDetailActivity.class);
        waitUntil("the rates", () -> detail.findViewById(R.id.detail_rate_list) != null);
        assertTrue(texts(detail).contains(second.name));
        // The rate list starts with one row visible; tapping its header shows seven.
        assertEquals(1, visibleChildren(detail.findViewById(R.id.detail_rate_list)));
        click(detail, R.id.detail_rate_header);
        assertEquals(7, visibleChildren(detail.findViewById(R.id.detail_rate_list)));
        click(detail, R.id.detail_redeem_header);
        // The redeem header reveals the redeem ways, the fast one among them.
        assertTrue(texts(detail).contains("快速赎回"));
        click(detail, R.id.detail_buy_btn);
        Intent buy = started(CenFinancingBuyActivity.class);
        // The buy screen gets the fund's id and its company id as extras.
        assertEquals(second.id, buy.getStringExtra("product_id"));
        assertEquals(second.companyId, buy.getStringExtra("company_id"));
    }

    @Test
    public void noticeBarRotatesOpensTheNoticeAndItsHistory() throws Exception {
        AppRun.loggedIn("5202", "licai5202", "pw5202");
        // Adds a notice for this test; it is the first one the bar shows.
        server.financing().addNotice("新基金上线公告", "稳健宝今日起开放购买。");
        CenFinancingActivity financing = open(CenFinancingActivity.class, new Intent(AppRun.app(), CenFinancingActivity.class));
        waitUntil("the notice bar", () -> financing.noticeSwitcher != null && shown(financing.noticeSwitcher).length() > 0);
        assertEquals("新基金上线公告", shown(financing.noticeSwitcher));
        // Each 3000 ms of looper time moves the bar on to its next notice.
        idle(3000);
        // (under Robolectric the switcher fills one child twice in a row; the third notice shows again)
        assertEquals("节假日赎回到账说明", ((TextView) financing.noticeSwitcher.getChildAt(1)).getText().toString());
        idle(3000);
        assertEquals("理财宝收益发放时间调整公告", shown(financing.noticeSwitcher));
        financing.noticeSwitcher.performClick();

        CenFinancingNoticeActivity notice = openNext(CenFinancingNoticeActivity.class);
        // The notice screen loads a page from the server's files; fetching it over HTTP shows the
        // page holds the title last shown on the bar.
        String url = shadowOf((WebView) notice.findViewById(R.id.wv_webpage)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("理财宝收益发放时间调整公告"));
        }
        // The history entry opens the list, and the added notice's row starts a notice screen for
        // its own page.
        clickText(notice.getWindow().getDecorView(), "历史公告");
        CenFinancingNoticeListActivity history = openNext(CenFinancingNoticeListActivity.class);
        assertTrue(texts(history).contains("节假日赎回到账说明"));
        clickText(history.getWindow().getDecorView(), "新基金上线公告");
        Intent first = started(CenFinancingNoticeActivity.class);
        assertTrue(first.getStringExtra("url").endsWith("financing_notice_3.html"));
    }

    /**
     * Text of the child the switcher currently shows, not of the hidden one.
     */
    private static String shown(TextSwitcher switcher) {
        return ((TextView) switcher.getCurrentView()).getText().toString();
    }

    /**
     * Counts only VISIBLE children, so GONE and INVISIBLE rows are left out; the view must be a
     * ViewGroup or the cast fails.
     */
    private static int visibleChildren(View view) {
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            count += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }
}
