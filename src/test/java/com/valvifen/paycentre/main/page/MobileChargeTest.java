package com.valvifen.paycentre.main.page;

import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.main.page.ChargeScreens.loggedIn;
import static com.valvifen.paycentre.main.page.ChargeScreens.openHome;
import static com.valvifen.paycentre.main.page.ChargeScreens.tap;
import static com.valvifen.paycentre.main.page.ChargeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecord;
import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecordDao;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ChargeEndpoints;
import stubserver.PaidOrders;
import stubserver.PayOrder;
import stubserver.StubUser;

/** Mobile and flow charge from the home tiles: number, prices, the order, the records. */
@RunWith(RobolectricTestRunner.class)
public class MobileChargeTest {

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

    private static CenMobileChargeActivity openTile(CenIndexTabActivity home, int tile) throws Exception {
        tap(home, home.getString(tile));
        return ChargeScreens.openStarted(CenMobileChargeActivity.class);
    }

    private static List<String> texts(android.app.Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void typedNumberIsChargedShowsInRecordsAndIsDeleted() throws Exception {
        StubUser user = loggedIn("4001");
        CenIndexTabActivity home = openHome();
        CenMobileChargeActivity charge = openTile(home, R.string.item_mobilecharge);

        charge.phoneInput.setText("13800138000");
        waitUntil("the prices", () -> texts(charge).contains("中国移动"));
        tap(charge, "50" + charge.getString(R.string.cen_yuan));
        assertTrue(texts(charge).toString(), texts(charge).contains("售价：49.75元"));
        charge.findViewById(R.id.select_charge_amount).performClick();
        Intent pay = QCoinChargeTest.payPageStarted(charge);
        PayOrder order = server.payOrder(pay.getStringExtra("token"));
        assertEquals(4975, order.amountFen);
        List<MobileChargeRecord> recent = new MobileChargeRecordDao(charge).loadRecords();
        assertEquals("13800138000", recent.get(0).number);

        PaidOrders.pay(server, order);
        charge.sendBroadcast(new Intent(order.token + "com.qihoopay.result").putExtra("pay_state", 100));
        waitUntil("the charge screen to close", charge::isFinishing);
        assertEquals("话费50元", server.charges.records(user).get(0).product);

        // the next charge starts from the recent number; its menu opens the records
        CenMobileChargeActivity again = openTile(home, R.string.item_mobilecharge);
        assertEquals("13800138000", again.phoneInput.getText().toString());
        again.findViewById(R.id.cen_right_btn).performClick();
        tap(again, again.getString(R.string.cen_mobile_charge_record_title));
        CenTradeBillActivity bill = ChargeScreens.openStarted(CenTradeBillActivity.class);
        waitUntil("the record", () -> texts(bill).contains("话费50元"));
        assertTrue(texts(bill).toString(), texts(bill).contains("￥49.75"));

        tap(bill, "话费50元");
        CenMobileChargeRecordDetailActivity detail = ChargeScreens.openStarted(CenMobileChargeRecordDetailActivity.class);
        waitUntil("the detail", () -> texts(detail).contains("中国移动话费50元"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("充值成功", "13800138000", "￥49.75")));
        detail.findViewById(R.id.cen_i_know_button).performClick();
        assertTrue(detail.isFinishing());

        View row = ChargeScreens.withText(bill.getWindow().getDecorView(), "话费50元");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("the record deleted", () -> !texts(bill).contains("话费50元"));
        assertTrue(server.charges.records(user).isEmpty());
    }
}
