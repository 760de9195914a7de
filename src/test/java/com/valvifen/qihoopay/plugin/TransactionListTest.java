/*
 * Tests the transaction list opened from the pay page's title-bar menu: which orders it lists, how
 * it loads more as the list scrolls, the status filter, and the yuan formatting in BillItemInfo.
 * openFromMenu() returns the intent the menu starts, and PayScreens.open() shows it. find(),
 * bills() and rows() then locate the bill ListView by its HeaderViewListAdapter and count the rows
 * of the adapter it wraps, so header and footer views are left out of every count.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.qihoopay.plugin.adapter.BillStatusAdapter;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.valvifen.qihoopay.plugin.json.model.BillItemInfo;
import com.valvifen.qihoopay.plugin.page.BillActivity;
import com.valvifen.qihoopay.plugin.page.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PayOrder;
import stubserver.PluginExtraEndpoints;
import stubserver.StubUser;

/** The transaction list: from the pay page's menu, the user's orders, page by page, by status. */
@RunWith(RobolectricTestRunner.class)
public class TransactionListTest extends AppTestBase {

    /** The pay page's menu entry opened: the screen it starts. */
    static Intent openFromMenu(MainActivity page, String entry) {
        CustomTitlebar titlebar = page.findViewById(R.id.tittlebar_main);
        // The menu button is the title bar's last child.
        PayScreens.click(titlebar.getChildAt(titlebar.getChildCount() - 1));
        PayScreens.clickText(page.getWindow().getDecorView(), entry);
        // The entry's screen is started, not shown; callers open the returned intent themselves.
        return AppRun.nextStarted();
    }

    /**
     * Depth-first search that returns the first view of the given type the predicate accepts, or
     * null; a view is tested before its children, and children are visited in index order.
     */
    static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> which) {
        if (type.isInstance(view) && which.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView bills(BillActivity screen) {
        // Picks the list by its adapter type; the status list uses BillStatusAdapter, so the two
        // ListViews on the screen are told apart.
        return find(screen.getWindow().getDecorView(), ListView.class,
                list -> list.getAdapter() instanceof HeaderViewListAdapter);
    }

    private static int rows(BillActivity screen) {
        // Counting the wrapped adapter skips headers and footers: one bill gives 1 however many
        // header rows the list has.
        return ((HeaderViewListAdapter) bills(screen).getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void menuOpensTheUsersOrdersPageByPageAndByStatus() throws Exception {
        StubUser user = server.addUser("8101", "bills8101", "pw");
        List<PayOrder> paid = new ArrayList<>();
        // 24 orders with amounts 105, 205 and so on up to 2405; every third one (i = 3, 6 … 24) is
        // set to S, so 8 are paid and 16 stay unpaid.
        for (int i = 1; i <= 24; i++) {
            PayOrder order = server.newPayOrder(user, 100 * i + 5, "商品" + i, null);
            if (i % 3 == 0) {
                order.status = "S";
                paid.add(order);
            }
        }
        // Another user's order, which must not appear in this user's list.
        server.newPayOrder(server.addUser("8102", "other8102", "pw"), 999, "别人的商品", null);
        AppRun.saveUser(user);
        // The 25th order, made last and the one being paid, comes first in the list.
        PayOrder order = server.newPayOrder(user, 1250, "本次商品", null);

        MainActivity page = PayScreens.pay(order, new ArrayList<>());
        Intent intent = openFromMenu(page, "交易明细");
        assertEquals(BillActivity.class.getName(), intent.getComponent().getClassName());
        BillActivity screen = PayScreens.open(BillActivity.class, intent);
        PayScreens.waitUntil("the bills", () -> rows(screen) > 0);

        List<String> texts = AppRun.texts(bills(screen));
        assertEquals("本次商品", texts.get(0));
        assertTrue(texts.contains("未成功"));
        assertTrue(texts.contains("成功"));
        // Clicking order 24's row shows its order number; order 24 is the last paid order added,
        // hence paid.get(size - 1).
        PayScreens.click((View) PayScreens.find(bills(screen), "商品24").getParent());
        assertTrue(AppRun.texts(bills(screen)).contains("订单号：" + PluginExtraEndpoints.tradeCode(paid.get(paid.size() - 1))));
        assertFalse(texts.toString().contains("别人的商品"));
        int firstPage = rows(screen);
        // The first page holds fewer than all 25, so more pages must load.
        assertTrue(firstPage < 25);

        // Each round scrolls until the last row is visible, which loads the next page, then waits
        // for the count to grow; the loop ends at 25 orders.
        while (rows(screen) < 25) {
            int before = rows(screen);
            ListView list = bills(screen);
            while (list.getLastVisiblePosition() < list.getCount() - 1) {
                list.scrollListBy(list.getHeight());
            }
            PayScreens.waitUntil("the next page", () -> rows(screen) > before);
        }
        assertEquals(25, rows(screen));

        PayScreens.click((View) PayScreens.find(screen.getWindow().getDecorView(), "全部交易").getParent());
        ListView statuses = find(screen.getWindow().getDecorView(), ListView.class,
                list -> list.getAdapter() instanceof BillStatusAdapter);
        // Position 1 in the status list is the filter that must leave only paid orders: the count
        // falls to paid.size(), which is 8.
        statuses.performItemClick(null, 1, 1);
        PayScreens.waitUntil("the paid bills", () -> rows(screen) == paid.size());
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("交易成功"));
        assertFalse(AppRun.texts(bills(screen)).contains("未成功"));
    }

    @Test
    public void amountsInFenShowInYuanAndAnEmptyStatusShowsTheEmptyView() throws Exception {
        // rec_amount is in fen and comes out in yuan with two decimals: 5 gives 0.05, 50 gives
        // 0.50, 1250 gives 12.50.
        assertEquals("0.05", new BillItemInfo(new JSONObject("{\"rec_amount\":\"5\"}")).recAmount);
        assertEquals("0.50", new BillItemInfo(new JSONObject("{\"rec_amount\":\"50\"}")).recAmount);
        assertEquals("12.50", new BillItemInfo(new JSONObject("{\"rec_amount\":\"1250\"}")).recAmount);

        StubUser user = server.addUser("8103", "bills8103", "pw");
        AppRun.saveUser(user);
        PayOrder order = server.newPayOrder(user, 300, "唯一的商品", null);
        MainActivity page = PayScreens.pay(order, new ArrayList<>());
        BillActivity screen = PayScreens.open(BillActivity.class, openFromMenu(page, "交易明细"));
        PayScreens.waitUntil("the bill", () -> rows(screen) == 1);

        PayScreens.click((View) PayScreens.find(screen.getWindow().getDecorView(), "全部交易").getParent());
        ListView statuses = find(screen.getWindow().getDecorView(), ListView.class,
                list -> list.getAdapter() instanceof BillStatusAdapter);
        // The only order is unpaid, so the paid filter leaves no rows and the empty view must be
        // shown.
        statuses.performItemClick(null, 1, 1);
        PayScreens.waitUntil("the empty list", () -> screen.findViewById(R.id.llayout_empty).isShown());
        assertEquals(0, rows(screen));
    }

    @Test
    public void aPaymentMadeOnThePayPageIsListedAsPaid() throws Exception {
        StubUser user = server.addUser("8104", "bills8104", "pw");
        AppRun.saveUser(user);
        // A prepaid card worth 1000, whose number and password are typed below.
        server.pluginExtra.addPrepaidCard("JNCARD", "JN81040001", "810400018104", 1000);
        PayOrder first = server.newPayOrder(user, 1000, "月卡", null);
        // The order offers only the card mode, so the page opens on it.
        first.payModes.clear();
        first.payModes.add("JNCARD");
        MainActivity firstPage = PayScreens.pay(first, new ArrayList<>());
        PayScreens.type(firstPage.findViewById(R.id.jun_card_no), "JN81040001");
        PayScreens.type(firstPage.findViewById(R.id.jun_card_pwd), "810400018104");
        PayScreens.click(firstPage.findViewById(R.id.jun_pay_immediate));
        PayScreens.waitUntil("the payment", () -> "S".equals(first.status));
        // Closes the first page before the second opens; the paid order stays on the stub server.
        AppRun.closeAll();

        MainActivity page = PayScreens.pay(server.newPayOrder(user, 300, "季卡", null), new ArrayList<>());
        BillActivity screen = PayScreens.open(BillActivity.class, openFromMenu(page, "交易明细"));
        PayScreens.waitUntil("the bills", () -> rows(screen) == 2);
        List<String> texts = AppRun.texts(bills(screen));
        // The status text sits right after the goods name in the row's texts, so the paid order
        // reads 月卡 then 成功.
        assertEquals(texts.indexOf("月卡") + 1, texts.indexOf("成功"));
        // The paid amount shows in yuan, 1000 as 10.00.
        assertTrue(texts.contains("实付10.00元"));
    }
}
