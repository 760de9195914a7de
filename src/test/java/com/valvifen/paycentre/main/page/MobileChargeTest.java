/*
 * Drives the mobile and flow charge screens the way a user does, against the stub server, and
 * checks both the screens and what the server stored. Each test logs in its own user, opens the
 * home and taps a tile that starts CenMobileChargeActivity. It then types or picks a number, waits
 * for the server's prices and follows the order to the pay plug-in intent, in most tests through
 * payment. Records are checked in two places: the local MobileChargeRecordDao of recent numbers
 * and the server's charge records for the user.
 */
package com.valvifen.paycentre.main.page;

import static com.valvifen.paycentre.AppRun.openHome;
import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.AppRun.waitUntil;
import static com.valvifen.paycentre.main.page.ChargeScreens.loggedIn;
import static com.valvifen.paycentre.main.page.ChargeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecord;
import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecordDao;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.ResultPage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ChargeEndpoints;
import stubserver.StubUser;

/** Mobile and flow charge from the home tiles: number, prices, the order, the records. */
@RunWith(RobolectricTestRunner.class)
public class MobileChargeTest extends AppTestBase {

    /**
     * Taps the tile whose label is the given string resource and returns the
     * CenMobileChargeActivity that the tap started; the mobile and the flow tile both lead to this
     * one screen class.
     */
    private static CenMobileChargeActivity openTile(CenIndexTabActivity home, int tile) throws Exception {
        tap(home, home.getString(tile));
        return ChargeScreens.openStarted(CenMobileChargeActivity.class);
    }

    /**
     * Every text shown under the activity's decor view; the checks look for operators, prices and
     * records in this list.
     */
    private static List<String> texts(android.app.Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /**
     * Full mobile charge: a typed number, the 50 yuan price, payment with a new bank card, the
     * number prefilled on the next visit, the record list, its detail, and a long-press delete
     * that also removes the server's record.
     */
    @Test
    public void typedNumberIsChargedShowsInRecordsAndIsDeleted() throws Exception {
        StubUser user = loggedIn("4001");
        CenIndexTabActivity home = openHome();
        CenMobileChargeActivity charge = openTile(home, R.string.item_mobilecharge);

        charge.phoneInput.setText("13800138000");
        waitUntil("the prices", () -> texts(charge).contains("中国移动"));
        tap(charge, "50" + charge.getString(R.string.cen_yuan));
        // The 50 yuan denomination sells for 49.75 yuan, so the order checked next must carry 4975
        // fen.
        assertTrue(texts(charge).toString(), texts(charge).contains("售价：49.75元"));
        charge.findViewById(R.id.select_charge_amount).performClick();
        Intent pay = QCoinChargeTest.payPageStarted(charge);
        assertEquals(4975, server.payOrder(pay.getStringExtra("token")).amountFen);
        // The number is in the recent numbers before any payment, so it is saved when the order is
        // made, not when it is paid.
        List<MobileChargeRecord> recent = new MobileChargeRecordDao(charge).loadRecords();
        assertEquals("13800138000", recent.get(0).number);

        ChargeScreens.payWithNewCard(pay, "6222021234564001", "小红", "13900134001");
        waitUntil("the charge screen to close", charge::isFinishing);
        // Payment creates the server record that the bill screen lists further down.
        assertEquals("话费50元", server.charges.records(user).get(0).product);

        // the next charge starts from the recent number; its menu opens the records
        CenMobileChargeActivity again = openTile(home, R.string.item_mobilecharge);
        assertEquals("13800138000", again.phoneInput.getText().toString());
        // The right title button opens the menu whose record entry starts the trade bill.
        again.findViewById(R.id.cen_right_btn).performClick();
        tap(again, again.getString(R.string.cen_mobile_charge_record_title));
        CenTradeBillActivity bill = ChargeScreens.openStarted(CenTradeBillActivity.class);
        waitUntil("the record", () -> texts(bill).contains("话费50元"));
        assertTrue(texts(bill).toString(), texts(bill).contains("￥49.75"));

        tap(bill, "话费50元");
        CenMobileChargeRecordDetailActivity detail = ChargeScreens.openStarted(CenMobileChargeRecordDetailActivity.class);
        waitUntil("the detail", () -> texts(detail).contains("中国移动话费50元"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("充值成功", "13800138000", "￥49.75", "工商银行储蓄卡")));
        detail.findViewById(R.id.cen_i_know_button).performClick();
        // The detail's button closes only the detail, so the bill stays open for the delete that
        // follows.
        assertTrue(detail.isFinishing());

        // The long-press listener sits on a row container above the text view, so the loop climbs
        // parents until one is long-clickable; it relies on such a parent existing.
        View row = AppRun.find(bill.getWindow().getDecorView(), "话费50元");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The dialog's first item deletes the record, and the server's list for the user must then
        // be empty, so the delete reaches the server and not only the screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("the record deleted", () -> !texts(bill).contains("话费50元"));
        assertTrue(server.charges.records(user).isEmpty());
    }

    /** The contacts app as the pick returns a number from it. */
    public static final class Contacts extends ContentProvider {
        /**
         * Returning true marks the provider ready once Robolectric sets it up.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with the same single row, whatever the uri or selection, so the pick
         * resolves to this number with its +86 prefix, spaces and dashes.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            cursor.addRow(new Object[] {"+86 139-0013-9000", "张三"});
            return cursor;
        }

        /**
         * Only query matters here; type, insert, delete and update report nothing and change
         * nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Number rules on the screen, the recent-numbers list, and a number taken from the contacts.
     */
    @Test
    public void numberRulesRecentNumbersAndContacts() throws Exception {
        StubUser user = loggedIn("4002");
        CenIndexTabActivity home = openHome();
        CenMobileChargeActivity charge = openTile(home, R.string.item_mobilecharge);
        MobileChargeRecordDao dao = new MobileChargeRecordDao(charge);

        // ten digits: refused on the screen, nothing asked of the server
        charge.phoneInput.setText("1380013800");
        AppRun.waitUntil("a moment", () -> true);
        assertFalse(charge.selectedAmountButton.isEnabled());
        assertEquals(View.GONE, charge.accountTipView.getVisibility());
        assertTrue(server.payOrders().stream().noneMatch(order -> order.user == user));
        // eleven digits of no operator: the server's refusal
        charge.phoneInput.setText("19912345678");
        // An eleven-digit number passes the screen's own check, so this refusal comes back from
        // the server as a toast.
        waitUntil("the refusal", () -> "暂不支持该号码充值".equals(AppRun.toastText()));

        // the recent numbers: shown while the number is incomplete, picked or deleted
        dao.saveRecord("", "13800138000");
        dao.saveRecord("李四", "18612345678");
        charge.phoneInput.setText("");
        waitUntil("the recent numbers", () -> texts(charge).containsAll(List.of("李四", "18612345678", "13800138000")));
        // The text's parent is the row, and its container view carries the delete action, leaving
        // one saved number.
        View row = (View) AppRun.find(charge.getWindow().getDecorView(), "李四").getParent();
        row.findViewById(R.id.container).performClick();
        waitUntil("the number deleted", () -> !texts(charge).contains("李四"));
        assertEquals(1, dao.loadRecords().size());
        // Tapping a recent number copies it into the input.
        tap(charge, "13800138000");
        assertEquals("13800138000", charge.phoneInput.getText().toString());

        // a number from the contacts, with its name kept in the recent numbers after the order
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        tap(charge, charge.getString(R.string.cen_mobile_contact));
        ShadowActivity.IntentForResult pick = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(charge).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        // The screen strips the prefix, spaces and dashes from the contact's number: "+86
        // 139-0013-9000" becomes "13900139000".
        assertEquals("13900139000", charge.phoneInput.getText().toString());
        waitUntil("the prices", () -> texts(charge).contains("中国移动"));
        charge.findViewById(R.id.select_charge_amount).performClick();
        // No denomination is tapped here, so the order carries the one selected by default, 9950
        // fen.
        assertEquals(9950, server.payOrder(QCoinChargeTest.payPageStarted(charge).getStringExtra("token")).amountFen);
        // The contact's name is stored with the number when the order is made, and the newest
        // record comes first.
        assertEquals("张三", ((MobileChargeRecord) dao.loadRecords().get(0)).name);
    }

    /**
     * Flow charge of a number of another operator: 30 MB, its order, a server record of the flow
     * kind, and the flow tab of the records.
     */
    @Test
    public void flowChargeOfAUnicomNumber() throws Exception {
        StubUser user = loggedIn("4003");
        CenIndexTabActivity home = openHome();
        CenMobileChargeActivity charge = openTile(home, R.string.item_flowcharge);

        charge.phoneInput.setText("18612345678");
        waitUntil("the prices", () -> texts(charge).contains("中国联通"));
        tap(charge, "30" + charge.getString(R.string.cen_mb));
        // 30 MB sells for 4.95 yuan, so the order below must carry 495 fen.
        assertTrue(texts(charge).toString(), texts(charge).contains("售价：4.95元"));
        charge.findViewById(R.id.select_charge_amount).performClick();
        Intent pay = QCoinChargeTest.payPageStarted(charge);
        assertEquals(495, server.payOrder(pay.getStringExtra("token")).amountFen);
        ChargeScreens.payWithNewCard(pay, "6222021234564003", "小红", "13900134003");
        waitUntil("the charge screen to close", charge::isFinishing);
        ChargeEndpoints.ChargeRecord record = server.charges.records(user).get(0);
        assertEquals(ChargeEndpoints.FLOW, record.kind);
        assertEquals("流量30M", record.product);

        // its records' second tab
        CenMobileChargeActivity again = openTile(home, R.string.item_flowcharge);
        again.findViewById(R.id.cen_right_btn).performClick();
        tap(again, again.getString(R.string.cen_mobile_charge_record_title));
        CenTradeBillActivity bill = ChargeScreens.openStarted(CenTradeBillActivity.class);
        // Tapping the flow title switches the bill to the tab where flow records show.
        tap(bill, bill.getString(R.string.cen_flowcharge));
        waitUntil("the flow record", () -> texts(bill).contains("流量30M"));
    }

    /**
     * A new user pays a mobile charge in the plug-in with a prepaid card reached through the last
     * tab.
     */
    @Test
    public void newUserPaysAMobileChargeWithAQcoinCardFromTheMoreTab() throws Exception {
        StubUser user = loggedIn("4004");
        // Registers with the plug-in's stub the prepaid card, value 10000, that the card form
        // below pays with.
        server.pluginExtra.addPrepaidCard("QHCARD", "QH40040001", "pw400401", 10000);
        CenMobileChargeActivity charge = openTile(openHome(), R.string.item_mobilecharge);
        charge.phoneInput.setText("13800138000");
        waitUntil("the prices", () -> texts(charge).contains("中国移动"));
        charge.findViewById(R.id.select_charge_amount).performClick();
        // The pay intent is opened as the plug-in's MainActivity, whose payConfig stays null until
        // the order has loaded.
        MainActivity page = AppRun.open(MainActivity.class, QCoinChargeTest.payPageStarted(charge)).get();
        waitUntil("the order shown", () -> page.payConfig != null);
        View tabs = page.findViewById(R.id.tab_view_pager_tabs);
        // The tab strip's texts in order; the prepaid card has no tab of its own.
        assertEquals(List.of("银行卡", "360币", "支付宝", "更多"), AppRun.texts(tabs));

        ChargeScreens.tapIn(tabs, "更多");
        // The card choice lives inside the view pager page that the last tab shows, which is why
        // the tap searches that view.
        ChargeScreens.tapIn(page.findViewById(R.id.viewpager_main), "360币卡");
        assertTrue(page.findViewById(R.id.qcoin_card_no).isShown());
        ((TextView) page.findViewById(R.id.qcoin_card_no)).setText("QH40040001");
        ((TextView) page.findViewById(R.id.qcoin_card_pwd)).setText("pw400401");
        page.findViewById(R.id.qcoin_card_pay_immediate).performClick();
        // The result page's button ends the payment, after which the charge screen finishes.
        ChargeScreens.openStarted(ResultPage.class).findViewById(R.id.result_page_bt).performClick();
        waitUntil("the charge screen to close", charge::isFinishing);
        // The server records the prepaid card as the means of payment.
        assertEquals("充值卡", server.charges.records(user).get(0).payName);
    }
}
