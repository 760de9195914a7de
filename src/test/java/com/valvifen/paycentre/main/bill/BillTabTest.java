/*
 * Drives the bills screens end to end under Robolectric against the stub server. Each test seeds
 * one user's records through the server's endpoints, then opens the home screen on its bills tab,
 * or a charge screen whose menu leads to the bill. It then works the view tree with BillScreens'
 * find, tap, list and scroll steps and checks the texts AppRun collects. Each tap or load is
 * followed by AppRun.settle before texts are read. A tap that starts a detail screen is followed
 * by AppRun.nextStarted, which takes the intent, and AppRun.open, which builds that activity so
 * its texts can be read. BillEndpoints.setBusy(true) is switched off again in a finally block each
 * time, so a failing assertion does not leave the server busy.
 */
package com.valvifen.paycentre.main.bill;

import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.main.bill.BillScreens.at;
import static com.valvifen.paycentre.main.bill.BillScreens.find;
import static com.valvifen.paycentre.main.bill.BillScreens.tap;
import static com.valvifen.paycentre.main.bill.BillScreens.yuan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.gamecharge.activity.CenGameChargeRecordDetailActivity;
import com.valvifen.paycentre.main.page.CenChargeActivity;
import com.valvifen.paycentre.main.page.CenFinanceDetailActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenMobileChargeActivity;
import com.valvifen.paycentre.main.page.CenMobileChargeRecordDetailActivity;
import com.valvifen.paycentre.main.page.CenQCoinDetailActivity;
import com.valvifen.paycentre.main.page.CenTradeBillActivity;
import com.valvifen.paycentre.main.page.ChargeType;
import com.zentero.framework.ui.view.RefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BillEndpoints;
import stubserver.ChargeEndpoints;
import stubserver.FinancingEndpoints;
import stubserver.StubUser;

/** The bills tab: Q-coin bills by month, their pages, the detail of a row, the channel menu. */
@RunWith(RobolectricTestRunner.class)
public class BillTabTest extends AppTestBase {

    @Test
    public void qcoinBillsShowMonthSumsLoadTheNextPageAndOpenADetail() throws Exception {
        // Qid 4001 gets one charge of 5000 fen (50.00 coins) dated now, so the current month heads
        // the list, above March.
        StubUser user = BillScreens.user("4001");
        BillEndpoints.addQcoin(user, true, 5000, "360币充值", "网银支付", System.currentTimeMillis());
        // Twelve even days bring charges of 1000 fen and twelve odd days bring payouts of 200 fen,
        // so March sums to 120.00 in and 24.00 out, as checked further down.
        for (int day = 1; day <= 24; day++) {
            // March 2025: a charge of 10.00 and a payout of 2.00 alternately; the oldest is 3月1日
            BillEndpoints.addQcoin(user, day % 2 == 0, day % 2 == 0 ? 1000 : 200, "商品" + day, "网银支付",
                    at(String.format("2025-03-%02d 12:00:00", day)));
        }

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        List<String> texts = AppRun.texts(root);
        // The tab opens on the Q-coin channel; 本月 holds only the 50.00 charge, so its spend is
        // 0.00.
        assertTrue(texts.toString(), texts.contains("360币账单"));
        assertTrue(texts.toString(), texts.containsAll(List.of("本月", "收入：50.00 币", "支出：0.00 币", "360币充值", "+50.00")));

        RefreshListView list = BillScreens.list(root);
        // Count before the end-of-list load; 25 records are seeded and the test expects more rows
        // to load than the first page shows.
        int rows = list.getCount();
        // While the server is busy the load at the list end fails: the count stays the same and
        // the footer shows the retry text tapped next.
        BillEndpoints.setBusy(true);
        try {
            BillScreens.scrollToEnd(list);
        } finally {
            BillEndpoints.setBusy(false);
        }
        assertEquals(rows, list.getCount());
        // The retry runs with the server back to normal, and the rows of the next page are
        // appended.
        tap(root, "加载失败，请点击重试");
        AppRun.settle();
        assertTrue("a second page came: " + rows + " -> " + list.getCount(), list.getCount() > rows);
        // A further fling reaches the oldest record, day 1, an odd day and so a payout shown as
        // -2.00.
        BillScreens.scrollToEnd(list);
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("商品1", "-2.00", "2025-03-01 12:00:00")));

        // Back at the top both month headers show, the current month before March, with March's
        // sums of 120.00 and 24.00.
        list.setSelection(0);
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("本月", "360币充值", "3月", "收入：120.00 币", "支出：24.00 币", "商品24")));
        assertTrue(texts.toString(), texts.indexOf("360币充值") < texts.indexOf("3月"));

        // Scrolls far past the top so the list rests on its first row before the 50.00 charge is
        // tapped.
        list.scrollListBy(-100000);
        AppRun.settle();
        tap(root, "360币充值");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenQCoinDetailActivity.class.getName(), detail.getComponent().getClassName());
        View screen = AppRun.open(CenQCoinDetailActivity.class, detail).get().getWindow().getDecorView();
        texts = AppRun.texts(screen);
        // The 5000 fen show as 50.00 coins and 50 yuan, with the pay method given to addQcoin.
        assertTrue(texts.toString(), texts.containsAll(List.of("50.00 个", "50 元", "网银支付")));
        // The detail must show the order id the stub server holds for the user's first Q-coin
        // record.
        assertTrue(texts.toString(), texts.contains(server.bills.qcoinRecords(user).get(0).getString("order_id")));
    }

    @Test
    public void titleMenuSwitchesTheChannel() throws Exception {
        StubUser user = BillScreens.user("4002");
        // Three earnings, on 4/30, 5/1 and 5/2, so May holds earnings 1 and 2 and April holds
        // earning 0.
        List<FinancingEndpoints.Trade> earnings = BillScreens.earnings(user, 3, at("2025-04-30 00:00:00"));
        // A paid 50-yuan mobile charge costing 4975 fen, shown as ￥49.75.
        server.charges.addPaidCharge(user, ChargeEndpoints.MOBILE, "13800138000", 50, 4975);

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        // Tapping the channel title opens the channel menu with its four entries.
        tap(root, "360币账单");
        AppRun.settle();
        assertTrue(AppRun.texts(root).containsAll(List.of("360币", "理财", "话费流量", "游戏充值")));
        tap(root, "理财");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        // After the switch to 理财 no visible 360币 text remains; the May header sums earnings 1 and
        // 2, and the newest row shows earning 2 on 2025-05-02.
        assertNull(texts.toString(), find(root, "360币"));
        assertTrue(texts.toString(), texts.containsAll(List.of("理财账单", "5月", "4月", "2025-05-02",
                "收益" + yuan(earnings.get(1).amountFen + earnings.get(2).amountFen) + "元", yuan(earnings.get(2).amountFen))));

        // The title now reads 理财账单 and opens the same menu again.
        tap(root, "理财账单");
        AppRun.settle();
        tap(root, "话费流量");
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("话费流量账单", "话费充值", "流量充值", "话费50元", "￥49.75", "充值成功")));

        tap(root, "话费流量账单");
        AppRun.settle();
        tap(root, "游戏充值");
        AppRun.settle();
        texts = AppRun.texts(root);
        // No game charges were seeded, so the game channel shows the empty text.
        assertTrue(texts.toString(), texts.containsAll(List.of("游戏充值账单", "暂无内容")));
    }

    @Test
    public void qcoinColumnsEmptyAndErrorStatesRetryAndPullDown() throws Exception {
        StubUser user = BillScreens.user("4003");
        // A single 3000-fen charge on June 10, so the spend column has nothing to show.
        BillEndpoints.addQcoin(user, true, 3000, "360币充值", "网银支付", at("2025-06-10 08:00:00"));

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        tap(root, "消费");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.contains("暂无内容"));
        assertNull(texts.toString(), find(root, "360币充值"));

        // The charge column shows it under the June header as +30.00.
        tap(root, "充值");
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("6月", "收入：30.00 币", "360币充值", "+30.00")));

        // Switching to 全部 while the server is busy shows the busy message in place of rows; 重试,
        // tapped once the flag is off, loads the charge.
        BillEndpoints.setBusy(true);
        try {
            tap(root, "全部");
            AppRun.settle();
            texts = AppRun.texts(root);
            assertTrue(texts.toString(), texts.contains("系统繁忙，请稍后再试"));
            assertNull(texts.toString(), find(root, "360币充值"));
        } finally {
            BillEndpoints.setBusy(false);
        }
        tap(root, "重试");
        AppRun.settle();
        assertNotNull(AppRun.texts(root).toString(), find(root, "360币充值"));

        // A 1200-fen payout added on the server shows after the pull-down refresh, which brings
        // June's spend to 12.00 beside the unchanged 30.00.
        BillEndpoints.addQcoin(user, false, 1200, "游戏道具", "360币", at("2025-06-11 09:00:00"));
        BillScreens.pullDown(BillScreens.list(root));
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("收入：30.00 币", "支出：12.00 币", "游戏道具", "-12.00", "360币充值")));
    }

    @Test
    public void financeBillsPageEarningsByMonthAndPurchasesThatOpenADetail() throws Exception {
        StubUser user = BillScreens.user("4004");
        // 22 days from 4月20日: April has 11 of them, May 11
        List<FinancingEndpoints.Trade> earnings = BillScreens.earnings(user, 22, at("2025-04-20 10:00:00"));
        // May's earnings are the last 11, indices 11 to 21; their summed fen is what the May
        // header shows.
        long may = 0;
        for (FinancingEndpoints.Trade earning : earnings.subList(11, 22)) {
            may += earning.amountFen;
        }
        String product = earnings.get(0).productName;

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        tap(root, "360币账单");
        AppRun.settle();
        tap(root, "理财");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("5月", "收益" + yuan(may) + "元", "2025-05-11", product)));
        // As in the Q-coin test, the end-of-list load fails while busy and the retry footer loads
        // the next page.
        BillEndpoints.setBusy(true);
        try {
            BillScreens.scrollToEnd(BillScreens.list(root));
        } finally {
            BillEndpoints.setBusy(false);
        }
        tap(root, "加载失败，请点击重试");
        AppRun.settle();
        BillScreens.scrollToEnd(BillScreens.list(root));
        // The oldest earning date, 2025-04-20, shows only once the later page is in.
        assertNotNull(AppRun.texts(root).toString(), find(root, "2025-04-20"));
        // scrollBackTo fails the test if the April header never comes into view within its 100
        // steps.
        BillScreens.scrollBackTo(BillScreens.list(root), "4月");

        // The trade column lists purchases; the newest, i = 21, is 100000 + 21 × 100 = 102100 fen,
        // 1021.00元, on 2025-05-11.
        tap(root, "交易");
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("购买", "1021.00元", "2025-05-11 10:00:00")));
        // Two flings: the first reaches the end of the loaded rows and loads more, the second
        // brings the oldest purchase into view.
        BillScreens.scrollToEnd(BillScreens.list(root));
        BillScreens.scrollToEnd(BillScreens.list(root));
        assertNotNull(AppRun.texts(root).toString(), find(root, "2025-04-20 10:00:00"));

        tap(root, "2025-04-20 10:00:00");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenFinanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        texts = AppRun.texts(AppRun.open(CenFinanceDetailActivity.class, detail).get().getWindow().getDecorView());
        // The oldest purchase, i = 0, is 100000 fen, 1000.00元, paid from the card seeded by
        // BillScreens.earnings, whose number ends in 1234.
        assertTrue(texts.toString(), texts.containsAll(List.of("购买金额", "1000.00元", "招商银行尾号1234", product, "2025-04-20 10:00:00")));
    }

    @Test
    public void chargeRecordsPageOpenADetailAndDelete() throws Exception {
        StubUser user = BillScreens.user("4005");
        // Charge i has face value 10 + i yuan and costs (10 + i) × 995 fen; the newest, i = 21, is
        // 31 yuan for 30845 fen, shown as ￥308.45.
        for (int i = 0; i < 22; i++) {
            server.charges.addPaidCharge(user, ChargeEndpoints.MOBILE, "139001390" + (10 + i), 10 + i, (10 + i) * 995);
        }
        // One flow charge of 100M for 990 fen, shown as ￥9.9; the mobile column must not list it.
        server.charges.addPaidCharge(user, ChargeEndpoints.FLOW, "13900139000", 100, 990);

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        tap(root, "360币账单");
        AppRun.settle();
        tap(root, "话费流量");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("话费31元", "￥308.45", "充值成功")));
        assertNull(texts.toString(), find(root, "流量100M"));
        BillScreens.scrollToEnd(BillScreens.list(root));
        BillScreens.scrollToEnd(BillScreens.list(root));
        // The oldest mobile charge, 话费10元 (i = 0), shows only after the second fling.
        assertNotNull(AppRun.texts(root).toString(), find(root, "话费10元"));

        tap(root, "话费10元");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenMobileChargeRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        View screen = AppRun.open(CenMobileChargeRecordDetailActivity.class, detail).get().getWindow().getDecorView();
        AppRun.settle();
        texts = AppRun.texts(screen);
        // The server's record at index 22, the last of its 23, is checked as the 10-yuan charge to
        // 13900139010.
        ChargeEndpoints.ChargeRecord oldest = server.charges.records(user).get(22);
        assertTrue(texts.toString(), texts.containsAll(List.of("充值成功", "13900139010", oldest.orderNo)));

        // A long press on the row's nearest long-clickable ancestor opens a dialog whose first
        // item removes the record, from the list and from the server, which then keeps 22.
        View row = find(root, "话费10元");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        AppRun.settle();
        assertNull(AppRun.texts(root).toString(), find(root, "话费10元"));
        assertEquals(22, server.charges.records(user).size());

        tap(root, "流量充值");
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("流量100M", "￥9.9", "充值成功")));
    }

    @Test
    public void tradeBillOpensFromTheChargeMenuAndWithTheFinancingColumns() throws Exception {
        StubUser user = BillScreens.user("4006");
        // A 2000-fen charge in August, and one purchase (i = 0, so 1000.00元) on 2025-08-09
        // 09:00:00.
        BillEndpoints.addQcoin(user, true, 2000, "360币充值", "网银支付", at("2025-08-08 08:00:00"));
        BillScreens.earnings(user, 1, at("2025-08-09 09:00:00"));

        CenChargeActivity charge = AppRun.open(CenChargeActivity.class, CenChargeActivity.createIntent(AppRun.app())).get();
        AppRun.settle();
        // The charge screen's right button opens its menu, whose history item starts
        // CenTradeBillActivity on the Q-coin columns.
        charge.findViewById(R.id.cen_right_btn).performClick();
        AppRun.settle();
        charge.findViewById(R.id.ly_menu_charge_history).performClick();
        AppRun.settle();
        Intent bill = AppRun.nextStarted();
        assertEquals(CenTradeBillActivity.class.getName(), bill.getComponent().getClassName());
        View screen = AppRun.open(CenTradeBillActivity.class, bill).get().getWindow().getDecorView();
        AppRun.settle();
        List<String> texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("交易明细", "全部", "充值", "消费", "8月", "收入：20.00 币", "360币充值")));

        // Added before the mobile screen opens; that screen's record menu item opens the bill on
        // the charge columns, 30 yuan at 2985 fen, ￥29.85.
        server.charges.addPaidCharge(user, ChargeEndpoints.MOBILE, "13900139000", 30, 2985);
        // The charge type is the mobile charge screen's own ChargeType, written out in full
        // because the imported ChargeType is the one from main.page.
        CenMobileChargeActivity mobile = AppRun.open(CenMobileChargeActivity.class, CenMobileChargeActivity.createIntent(charge,
                com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType.MOBILE)).get();
        AppRun.settle();
        mobile.findViewById(R.id.cen_right_btn).performClick();
        AppRun.settle();
        mobile.findViewById(R.id.mobilecharge_menu_record).performClick();
        AppRun.settle();
        bill = AppRun.nextStarted();
        assertEquals(CenTradeBillActivity.class.getName(), bill.getComponent().getClassName());
        screen = AppRun.open(CenTradeBillActivity.class, bill).get().getWindow().getDecorView();
        AppRun.settle();
        texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("充值记录", "话费充值", "流量充值", "话费30元", "￥29.85")));

        // as the financing screens open it
        Intent financing = CenTradeBillActivity.createIntent(charge, "理财宝交易明细", ChargeType.FINANCING_TRADE, ChargeType.FINANCING_GAIN);
        // Given the two financing columns, the bill opens on the trade column with the purchase;
        // 收益 switches to earnings, grouped under 8月.
        screen = AppRun.open(CenTradeBillActivity.class, financing).get().getWindow().getDecorView();
        AppRun.settle();
        texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("理财宝交易明细", "交易", "收益", "购买", "1000.00元", "2025-08-09 09:00:00")));
        tap(screen, "收益");
        AppRun.settle();
        assertNotNull(AppRun.texts(screen).toString(), find(screen, "8月"));
    }

    @Test
    public void gameChargeRecordsPageAndOpenADetail() throws Exception {
        StubUser user = BillScreens.user("4007");
        // Role i pays 10 + i yuan, so the newest row, role 21, shows 31.00.
        for (int i = 0; i < 22; i++) {
            server.games.addPaidCharge(user, "1001", "11", "角色" + i, 10 + i);
        }

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        tap(root, "360币账单");
        AppRun.settle();
        tap(root, "游戏充值");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("游戏充值账单", "仙剑奇缘 一区 龙腾 角色21", "31.00")));
        BillScreens.scrollToEnd(BillScreens.list(root));
        BillScreens.scrollToEnd(BillScreens.list(root));
        // Role 0, the oldest, shows only after two flings.
        assertNotNull(AppRun.texts(root).toString(), find(root, "仙剑奇缘 一区 龙腾 角色0"));

        tap(root, "仙剑奇缘 一区 龙腾 角色0");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenGameChargeRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        texts = AppRun.texts(AppRun.open(CenGameChargeRecordDetailActivity.class, detail).get().getWindow().getDecorView());
        // Index 21 of the server's game charges must hold role 0's order id; its detail shows
        // 10.00 and 100元宝 for the 10 yuan paid.
        String orderId = server.games.charges(user.qid).get(21).orderId;
        assertTrue(texts.toString(), texts.containsAll(List.of("10.00", "100元宝", orderId)));
    }
}
