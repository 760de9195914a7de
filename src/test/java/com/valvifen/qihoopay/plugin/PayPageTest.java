/*
 * Checks the pay page of an order. The tabs follow the order's pay modes, the amount and name show
 * on the page, and choosing a tab switches the current mode. Backing out reports a failure to the
 * app. An order already paid is refused before the page gets its pay config.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.qihoopay.plugin.page.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PayOrder;
import stubserver.StubUser;

/** The pay page of an order: getOrder, one tab per mode the order allows, leaving it. */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest extends AppTestBase {

    /** The tab titles of the pay page, in order. */
    static List<String> tabs(MainActivity page) {
        return AppRun.texts(page.findViewById(R.id.tab_view_pager_tabs));
    }

    @Test
    public void payPageShowsOneTabPerModeAndLeavesOnConfirm() throws Exception {
        StubUser user = server.addUser("7001", "payer7001", "pw");
        user.balance = "30.00";
        AppRun.saveUser(user);
        PayOrder order = server.newPayOrder(user, 1250, "360币充值", null);
        List<Boolean> results = new ArrayList<>();

        MainActivity page = PayScreens.pay(order, results);

        // With payModes left as the server makes them, the page shows the bank card tab and then
        // the 360-coin tab.
        assertEquals(Arrays.asList("银行卡", "360币"), tabs(page));
        // The 1250 fen amount is shown as 12.50 yuan.
        assertTrue(AppRun.texts(page.findViewById(R.id.viewpager_main)).containsAll(
                Arrays.asList("支付金额：  12.50  元", "商品名称：360币充值")));
        // a tab chosen is refreshed in place: the page stays open on it after the delay
        PayScreens.clickText(page.findViewById(R.id.tab_view_pager_tabs), "360币");
        AppRun.settle();
        assertFalse(page.isFinishing());
        // The 360币 tab maps to pay mode QCOIN.
        assertEquals("QCOIN", page.currentPayMode);

        PayScreens.pressBack(page);
        // Leaving asks for confirmation first, and OK closes the page.
        AppRun.clickDialogButton("确定");
        AppRun.waitUntil("the result", () -> !results.isEmpty());
        // The callback gets a single false, and the order stays unpaid in status W.
        assertEquals(Arrays.asList(false), results);
        assertTrue(page.isFinishing());
        assertEquals("W", order.status);
    }

    @Test
    public void tabsFollowTheOrderAndAPaidOrderIsNotShown() throws Exception {
        StubUser user = server.addUser("7002", "payer7002", "pw");
        PayOrder order = server.newPayOrder(user, 800, "游戏点卡", null);
        order.payModes.clear();
        order.payModes.add("QCOIN");
        assertEquals(Arrays.asList("360币"), tabs(PayScreens.pay(order, new ArrayList<>())));

        // Marking the order paid makes the page's next load of it fail.
        order.status = "S";
        // launch is used rather than pay, because pay waits for payConfig, which stays null here.
        MainActivity again = PayScreens.launch(order, new ArrayList<>());
        AppRun.waitUntil("the failure", () -> PayScreens.dialogTexts() != null
                && PayScreens.dialogTexts().contains("订单已支付"));
        assertNull(again.payConfig);
    }
}
