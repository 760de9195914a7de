/*
 * Drives one logged-in user through two charges from the home screen and then checks the bills tab
 * against them. The coin charge goes through the shared new-card flow, which adds the card to the
 * server's plug-in stub with the card phone that loggedIn also gives the user. The mobile charge
 * is then paid in the plug-in's dialog with the SMS code the stub records for that phone. Each
 * charge is waited on until its screen is finishing before the next step, and the bills tab is
 * opened only after both.
 */
package com.valvifen.paycentre.main.page;

import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.main.page.ChargeScreens.tap;
import static com.valvifen.paycentre.main.page.ChargeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.qihoopay.plugin.page.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubUser;

/** A new user charges 360 coins and a mobile number, each paid with a bank card, then finds both in the bills tab. */
@RunWith(RobolectricTestRunner.class)
public class BillsAfterChargesTest extends AppTestBase {

    /**
     * Reads the texts under the activity's decor view through AppRun.texts, so a screen can be
     * matched by the strings it shows.
     */
    private static List<String> texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order for the first visible EditText under the view; null when
     * there is none. Only the field itself is checked for visibility, so a hidden group is still
     * searched, while a hidden EditText is skipped.
     */
    private static EditText codeField(View view) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            return (EditText) view;
        }
        // The loop condition also guards the casts: a view that is not a group never enters the
        // loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = codeField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void qcoinAndMobileChargesShowUnderTheirChannelsWithTheMonthSums() throws Exception {
        // loggedIn sets the bound mobile to 1390013 plus the qid, here 13900134601, the same
        // number given below as the card's phone.
        StubUser user = ChargeScreens.loggedIn("4601");
        CenIndexTabActivity home = ChargeScreens.openHome();

        // 100 coins from the 360币充值 tile, paid with a new bank card
        tap(home, home.getString(R.string.item_qcoincharge));
        // The tile starts the charge screen for a result, so its intent is taken from the home's
        // next started-for-result record.
        CenChargeActivity charge = AppRun.open(CenChargeActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).get();
        charge.findViewById(R.id.amount_100).performClick();
        charge.findViewById(R.id.charge_button).performClick();
        // Adds the card to the plug-in stub, fills the pay page, the card form and the SMS dialog,
        // then closes the result page.
        ChargeScreens.payWithNewCard(QCoinChargeTest.payPageStarted(charge), "6222021234564601", "小红", "13900134601");
        waitUntil("the charge screen to close", charge::isFinishing);

        // 50 yuan to a mobile number from the 话费充值 tile
        tap(home, home.getString(R.string.item_mobilecharge));
        CenMobileChargeActivity mobile = ChargeScreens.openStarted(CenMobileChargeActivity.class);
        mobile.phoneInput.setText("13800138000");
        // The price buttons are tapped by text, so the lookup's reply must be on screen first.
        waitUntil("the prices", () -> texts(mobile).contains("中国移动"));
        // The button label is the amount followed by the currency unit string, e.g. 50 then
        // cen_yuan.
        tap(mobile, "50" + mobile.getString(R.string.cen_yuan));
        mobile.findViewById(R.id.select_charge_amount).performClick();
        Intent pay = QCoinChargeTest.payPageStarted(mobile);
        MainActivity page = AppRun.open(MainActivity.class, pay).get();
        // A non-null payConfig shows the page has the order; the dialog read next is the latest
        // one shown.
        waitUntil("the order shown", () -> page.payConfig != null);
        // the page offers the card bound a moment ago: pay now, with the code its phone gets
        ChargeScreens.tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即支付");
        // Polled because the stub only has a code once the request for it arrives, and until then
        // smsCode returns null.
        waitUntil("the SMS code", () -> server.plugin.smsCode("13900134601") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        codeField(dialog).setText(server.plugin.smsCode("13900134601"));
        ChargeScreens.tapIn(dialog, "确定");
        waitUntil("paid", () -> "支付成功".equals(ChargeScreens.toast()));
        waitUntil("the mobile charge screen to close", mobile::isFinishing);
        // The balance holds only the 100 coins; the card-paid mobile charge leaves it unchanged.
        assertEquals("100.00", user.balance);

        // The coin bills load after the tab opens, so their row is awaited before the month sums
        // are read.
        home.findViewById(R.id.tab_item1).performClick();
        waitUntil("the Q-coin bills", () -> texts(home).contains("360币100个"));
        // Each assertion message carries the whole text list, so a failure shows what the screen
        // had.
        assertTrue(texts(home).toString(), texts(home).containsAll(List.of("本月", "收入：100.00 币", "支出：0.00 币", "+100.00")));
        tap(home, "360币100个");
        // The row's detail screen names the bank and card kind the coins were paid with.
        List<String> detail = texts(AppRun.open(CenQCoinDetailActivity.class, AppRun.nextStarted()).get());
        assertTrue(detail.toString(), detail.contains("工商银行储蓄卡"));

        // Taps the bills title and then the phone-and-data entry to switch to the charge records.
        tap(home, "360币账单");
        tap(home, "话费流量");
        waitUntil("the charge records", () -> texts(home).contains("话费50元") && texts(home).contains("充值成功"));
        // The record shows the price paid for the 50-yuan charge, 49.75, not its face value.
        assertTrue(texts(home).toString(), texts(home).contains("￥49.75"));
    }
}
