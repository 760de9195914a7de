/*
 * Covers the my-discounts screen opened from its home tile: loading the list page by page, a
 * discount's detail and its web page with the share board, and the flow-charge discount a user may
 * take once. Discounts come from the stub server, which lists a few of its own that the tests find
 * by title next to any they add.
 */
package com.valvifen.paycentre.main.page;

import static com.valvifen.paycentre.AppRun.openHome;
import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.AppRun.waitUntil;
import static com.valvifen.paycentre.main.page.ChargeScreens.loggedIn;
import static com.valvifen.paycentre.main.page.ChargeScreens.openStarted;
import static com.valvifen.paycentre.main.page.ChargeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ChargeEndpoints;
import stubserver.StubUser;

/** My discounts from the home tile: pages, a discount's detail, its web page, the flow-charge discount. */
@RunWith(RobolectricTestRunner.class)
public class MyDiscountTest extends AppTestBase {

    private static List<String> texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /**
     * Waits until the home has rendered the my-discounts tile before tapping it, then waits for a
     * server discount so the returned screen already shows its first page.
     */
    private static CenMyDiscountActivity openDiscounts() throws Exception {
        CenIndexTabActivity home = openHome();
        waitUntil("the tile", () -> texts(home).contains(home.getString(R.string.item_my_discount)));
        tap(home, home.getString(R.string.item_my_discount));
        CenMyDiscountActivity discounts = openStarted(CenMyDiscountActivity.class);
        waitUntil("the discounts", () -> texts(discounts).contains("充流量享半价"));
        return discounts;
    }

    @Test
    public void pagesDetailAndWebPageWithItsShareBoard() throws Exception {
        loggedIn("6001");
        // Adds 21 discounts, numbered 4 to 24, after the server's own; with them the full list
        // holds 24 items.
        for (int i = 4; i <= 24; i++) {
            server.charges.addDiscount("优惠" + i, "第" + i + "个优惠", "内容" + i, "", i + "元", "2026-12-31", false, false, 0, 0);
        }
        CenMyDiscountActivity discounts = openDiscounts();

        // The first page stops at 20 items; the rest arrive only once the list is scrolled.
        assertEquals(20, discounts.controller.items.size());
        ListView list = discounts.refreshLayout.getRefreshableView(ListView.class);
        // the user scrolls to the end of the list
        waitUntil("the next page", () -> {
            list.scrollListBy(list.getHeight() / 2);
            return discounts.controller.items.size() == 24;
        });

        list.setSelection(0);
        waitUntil("the top", () -> texts(discounts).contains("新用户首充送360币"));
        tap(discounts, "新用户首充送360币");
        CenMyDiscountDetailActivity detail = openStarted(CenMyDiscountDetailActivity.class);
        assertTrue(texts(detail).containsAll(List.of("新用户礼包", "新用户首充送360币", "新用户首次充值360币，成功后即送2个360币。")));
        // The detail's right button opens the share board.
        detail.findViewById(R.id.cen_right_btn).performClick();
        waitUntil("the share board", () -> texts(detail).contains(detail.getString(R.string.cen_share_title)));

        // The list is still under the detail; each poll scrolls a quarter height until the third
        // discount shows.
        waitUntil("the third discount", () -> {
            list.scrollListBy(list.getHeight() / 4);
            return texts(discounts).contains("分享活动页给好友");
        });
        tap(discounts, "分享活动页给好友");
        Intent pageIntent = ChargeScreens.started(CenWapPayPage.class);
        CenWapPayPage page = AppRun.open(CenWapPayPage.class, pageIntent).get();
        // The web page loads the server's discount page with the discount's id, 3 here.
        assertEquals(server.url() + "/discount/page?id=3", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(texts(page).contains("分享活动页给好友"));
        ((CenMyDiscountActivity.DisplayShareBoardCallback) shadowOf(page.webView).getJavascriptInterface("qihoopay"))
                .displayShareBoard();
        // The page's javascript bridge named qihoopay opens the share board when the page calls
        // it.
        waitUntil("the share board", () -> texts(page).contains(page.getString(R.string.cen_share_title)));

        // the page's reload button, once the page has loaded
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.cen_right_btn).performClick();
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
    }

    /**
     * Flow-charge discount: the number rule, one paid order, and the server's refusal of a second
     * order by the same user.
     */
    @Test
    public void flowChargeDiscountChecksTheNumberPaysOnceAndRefusesTheSecondTime() throws Exception {
        StubUser user = loggedIn("6002");
        CenMyDiscountActivity discounts = openDiscounts();
        tap(discounts, "充流量享半价");
        CenMyDiscountFlowChargeDetailActivity detail = openStarted(CenMyDiscountFlowChargeDetailActivity.class);
        assertTrue(texts(detail).contains("流量半价"));

        // Ten digits keep the submit button disabled; eleven enable it.
        detail.phoneInput.setText("1380013800");
        assertFalse(detail.submitButton.isEnabled());
        detail.phoneInput.setText("13800138000");
        assertTrue(detail.submitButton.isEnabled());
        detail.submitButton.performClick();
        Intent pay = QCoinChargeTest.payPageStarted(detail);
        // The discount charge costs 500 fen, and the server records it as 70 MB to the typed
        // number.
        assertEquals(500, server.payOrder(pay.getStringExtra("token")).amountFen);
        ChargeScreens.payWithNewCard(pay, "6222021234566002", "小红", "13900136002");
        waitUntil("the record", () -> !server.charges.records(user).isEmpty());
        ChargeEndpoints.ChargeRecord record = server.charges.records(user).get(0);
        assertEquals("流量70M", record.product);
        assertEquals("13800138000", record.mobile);

        // Submitting again after one paid order is refused with a toast.
        detail.submitButton.performClick();
        waitUntil("the refusal", () -> "您已参加过该活动".equals(AppRun.toastText()));
    }
}
