package com.valvifen.paycentre.main.bill;

import static com.valvifen.paycentre.main.bill.BillScreens.at;
import static com.valvifen.paycentre.main.bill.BillScreens.find;
import static com.valvifen.paycentre.main.bill.BillScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.valvifen.paycentre.AppRun;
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

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BillEndpoints;
import stubserver.StubUser;

/** The bills tab: Q-coin bills by month, their pages, the detail of a row, the channel menu. */
@RunWith(RobolectricTestRunner.class)
public class BillTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    @Test
    public void qcoinBillsShowMonthSumsLoadTheNextPageAndOpenADetail() throws Exception {
        StubUser user = BillScreens.user("4001");
        BillEndpoints.addQcoin(user, true, 5000, "360币充值", "网银支付", System.currentTimeMillis());
        for (int day = 1; day <= 24; day++) {
            // March 2025: a charge of 10.00 and a payout of 2.00 alternately; the oldest is 3月1日
            BillEndpoints.addQcoin(user, day % 2 == 0, day % 2 == 0 ? 1000 : 200, "商品" + day, "网银支付",
                    at(String.format("2025-03-%02d 12:00:00", day)));
        }

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.contains("360币账单"));
        assertTrue(texts.toString(), texts.containsAll(List.of("本月", "收入：50.00 币", "支出：0.00 币", "360币充值", "+50.00")));

        RefreshListView list = BillScreens.list(root);
        int rows = list.getCount();
        BillEndpoints.setBusy(true);
        try {
            BillScreens.scrollToEnd(list);
        } finally {
            BillEndpoints.setBusy(false);
        }
        assertEquals(rows, list.getCount());
        tap(root, "加载失败，请点击重试");
        AppRun.settle();
        assertTrue("a second page came: " + rows + " -> " + list.getCount(), list.getCount() > rows);
        BillScreens.scrollToEnd(list);
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("商品1", "-2.00", "2025-03-01 12:00:00")));

        list.setSelection(0);
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("本月", "360币充值", "3月", "收入：120.00 币", "支出：24.00 币", "商品24")));
        assertTrue(texts.toString(), texts.indexOf("360币充值") < texts.indexOf("3月"));

        list.scrollListBy(-100000);
        AppRun.settle();
        tap(root, "360币充值");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenQCoinDetailActivity.class.getName(), detail.getComponent().getClassName());
        View screen = AppRun.open(CenQCoinDetailActivity.class, detail).get().getWindow().getDecorView();
        texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("50.00 个", "50 元", "网银支付")));
        assertTrue(texts.toString(), texts.contains(BillEndpoints.qcoinRecords(user).get(0).getString("order_id")));
    }

    @Test
    public void titleMenuSwitchesTheChannel() throws Exception {
        StubUser user = BillScreens.user("4002");
        BillEndpoints.addFinanceEarning(user, "理财宝", 123, at("2025-05-02 00:00:00"));
        BillEndpoints.addFinanceEarning(user, "理财宝", 120, at("2025-05-01 00:00:00"));
        BillEndpoints.addFinanceEarning(user, "理财宝", 110, at("2025-04-30 00:00:00"));
        BillEndpoints.addCharge(user, false, "13800138000", "50元", 4980, "充值成功", "网银支付", at("2025-05-03 09:00:00"));

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        tap(root, "360币账单");
        AppRun.settle();
        assertTrue(AppRun.texts(root).containsAll(List.of("360币", "理财", "话费流量", "游戏充值")));
        tap(root, "理财");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        assertNull(texts.toString(), find(root, "360币"));
        assertTrue(texts.toString(), texts.containsAll(List.of("理财账单", "5月", "收益2.43元", "4月", "收益1.10元", "2025-05-02", "1.23")));

        tap(root, "理财账单");
        AppRun.settle();
        tap(root, "话费流量");
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("话费流量账单", "话费充值", "流量充值", "50元", "￥49.8", "充值成功")));
        assertNotNull(find(root, "2025-05-03 09:00:00"));

        tap(root, "话费流量账单");
        AppRun.settle();
        tap(root, "游戏充值");
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("游戏充值账单", "暂无内容")));
    }

    @Test
    public void qcoinColumnsEmptyAndErrorStatesRetryAndPullDown() throws Exception {
        StubUser user = BillScreens.user("4003");
        BillEndpoints.addQcoin(user, true, 3000, "360币充值", "网银支付", at("2025-06-10 08:00:00"));

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        tap(root, "消费");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.contains("暂无内容"));
        assertNull(texts.toString(), find(root, "360币充值"));

        tap(root, "充值");
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("6月", "收入：30.00 币", "360币充值", "+30.00")));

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

        BillEndpoints.addQcoin(user, false, 1200, "游戏道具", "360币", at("2025-06-11 09:00:00"));
        BillScreens.pullDown(BillScreens.list(root));
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("收入：30.00 币", "支出：12.00 币", "游戏道具", "-12.00", "360币充值")));
    }

    @Test
    public void financeBillsPageEarningsByMonthAndPurchasesThatOpenADetail() throws Exception {
        StubUser user = BillScreens.user("4004");
        long first = at("2025-04-20 00:00:00");
        for (int day = 0; day < 22; day++) {
            BillEndpoints.addFinanceEarning(user, "理财宝", 100 + day, first + day * 86400000L);
            BillEndpoints.addFinanceOrder(user, "01", 100000 + day * 100, "理财宝" + day, "1", "招商银行", "1234",
                    "2025-05-0" + (day % 9 + 1), "2025-05-1" + (day % 9), first + day * 86400000L);
        }
        BillEndpoints.addFinanceOrder(user, "02", 50000, "理财宝", "1", "招商银行", "1234", "", "2025-05-15 10:00",
                at("2025-05-14 10:00:00"));

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        tap(root, "360币账单");
        AppRun.settle();
        tap(root, "理财");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        // May: days 11..21 of the seeds, 1.11 .. 1.21
        assertTrue(texts.toString(), texts.containsAll(List.of("5月", "收益12.76元", "2025-05-11", "1.21")));
        BillEndpoints.setBusy(true);
        try {
            BillScreens.scrollToEnd(BillScreens.list(root));
        } finally {
            BillEndpoints.setBusy(false);
        }
        tap(root, "加载失败，请点击重试");
        AppRun.settle();
        BillScreens.scrollToEnd(BillScreens.list(root));
        assertNotNull(AppRun.texts(root).toString(), find(root, "2025-04-20"));
        BillScreens.scrollBackTo(BillScreens.list(root), "4月");
        assertNotNull(AppRun.texts(root).toString(), find(root, "收益11.55元"));

        tap(root, "交易");
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("快速赎回", "500.00元", "购买", "1021.00元", "理财宝21")));
        BillScreens.scrollToEnd(BillScreens.list(root));
        BillScreens.scrollToEnd(BillScreens.list(root));
        assertNotNull(AppRun.texts(root).toString(), find(root, "理财宝0"));

        tap(root, "理财宝0");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenFinanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        texts = AppRun.texts(AppRun.open(CenFinanceDetailActivity.class, detail).get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("购买金额", "1000.00元", "招商银行尾号1234", "理财宝0", "2025-04-20 00:00:00")));
    }

    @Test
    public void chargeRecordsPageOpenADetailAndDelete() throws Exception {
        StubUser user = BillScreens.user("4005");
        long first = at("2025-07-01 10:00:00");
        for (int i = 0; i < 22; i++) {
            BillEndpoints.addCharge(user, false, "139001390" + (10 + i), (i + 1) + "0元", (i + 1) * 995, "充值成功", "网银支付",
                    first + i * 3600000L);
        }
        BillEndpoints.addCharge(user, true, "13900139000", "100M", 990, "充值失败", "网银支付", first);

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        tap(root, "360币账单");
        AppRun.settle();
        tap(root, "话费流量");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("220元", "2025-07-02 07:00:00", "￥218.9", "充值成功")));
        BillScreens.scrollToEnd(BillScreens.list(root));
        BillScreens.scrollToEnd(BillScreens.list(root));
        assertNotNull(AppRun.texts(root).toString(), find(root, "10元"));

        tap(root, "10元");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenMobileChargeRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        View screen = AppRun.open(CenMobileChargeRecordDetailActivity.class, detail).get().getWindow().getDecorView();
        AppRun.settle();
        texts = AppRun.texts(screen);
        String orderNo = BillEndpoints.chargeRecords(user, false).get(21).getString("order_no");
        assertTrue(texts.toString(), texts.containsAll(List.of("充值成功", "13900139010", orderNo, "网银支付")));

        View row = find(root, "10元");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        AppRun.settle();
        assertNull(AppRun.texts(root).toString(), find(root, "10元"));
        assertEquals(21, BillEndpoints.chargeRecords(user, false).size());

        tap(root, "流量充值");
        AppRun.settle();
        texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("100M", "￥9.9", "充值失败")));
    }

    @Test
    public void tradeBillOpensFromTheChargeMenuAndWithTheFinancingColumns() throws Exception {
        StubUser user = BillScreens.user("4006");
        BillEndpoints.addQcoin(user, true, 2000, "360币充值", "网银支付", at("2025-08-08 08:00:00"));
        BillEndpoints.addFinanceOrder(user, "03", 30000, "理财宝", "1", "招商银行", "1234", "", "2025-08-10", at("2025-08-09 09:00:00"));

        CenChargeActivity charge = AppRun.open(CenChargeActivity.class, CenChargeActivity.createIntent(AppRun.app())).get();
        AppRun.settle();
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

        BillEndpoints.addCharge(user, false, "13900139000", "30元", 2990, "充值成功", "网银支付", at("2025-08-07 07:00:00"));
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
        assertTrue(texts.toString(), texts.containsAll(List.of("充值记录", "话费充值", "流量充值", "30元", "￥29.9")));

        // as the financing screens open it
        Intent financing = CenTradeBillActivity.createIntent(charge, "理财宝交易明细", ChargeType.FINANCING_TRADE, ChargeType.FINANCING_GAIN);
        screen = AppRun.open(CenTradeBillActivity.class, financing).get().getWindow().getDecorView();
        AppRun.settle();
        texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("理财宝交易明细", "交易", "收益", "普通赎回", "300.00元")));
        tap(screen, "收益");
        AppRun.settle();
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).contains("暂无内容"));
    }

    @Test
    public void gameChargeRecordsPageAndOpenADetail() throws Exception {
        StubUser user = BillScreens.user("4007");
        long first = at("2025-09-01 10:00:00");
        for (int i = 0; i < 22; i++) {
            BillEndpoints.addGameCharge(user, "游戏" + i + " 100元宝", 1000 + i, true, "已到账", "360币", first + i * 60000L);
        }
        BillEndpoints.addGameCharge(user, "失败的充值", 500, false, "", "网银支付", first + 3600000L);

        CenIndexTabActivity home = BillScreens.openBillsTab();
        View root = home.getWindow().getDecorView();
        tap(root, "360币账单");
        AppRun.settle();
        tap(root, "游戏充值");
        AppRun.settle();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("游戏充值账单", "游戏21 100元宝", "10.21", "2025-09-01 10:21:00")));
        assertNull(texts.toString(), find(root, "失败的充值"));
        BillScreens.scrollToEnd(BillScreens.list(root));
        BillScreens.scrollToEnd(BillScreens.list(root));
        assertNotNull(AppRun.texts(root).toString(), find(root, "游戏0 100元宝"));

        tap(root, "游戏0 100元宝");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenGameChargeRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        texts = AppRun.texts(AppRun.open(CenGameChargeRecordDetailActivity.class, detail).get().getWindow().getDecorView());
        String orderId = BillEndpoints.gameRecords(user).get(22).getString("order_id");
        assertTrue(texts.toString(), texts.containsAll(List.of("10.00", "已到账", "360币", orderId, "2025-09-01 10:00:00")));
    }
}
