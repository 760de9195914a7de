/*
 * Drives the pay page's 360-coin tab end to end against the stub server, checking the payer's
 * balance, the order status and the callback results list. Each test seeds a payer through
 * payer(), which registers the user on the stub server and saves them as the signed-in user. It
 * then opens the tab through qcoinTab(), which waits until the page reports the QCOIN mode. The
 * first test sets the pay password behind an SMS code, the second tries a set password against a
 * short balance, and the third sets the password with the login password when no phone is bound.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.PassWordPage;
import com.valvifen.qihoopay.plugin.page.ResultPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PayOrder;
import stubserver.StubUser;

/** Paying with the 360-coin balance: the pay password set first, a wrong one, a short balance. */
@RunWith(RobolectricTestRunner.class)
public class QcoinPayTest extends AppTestBase {

    /**
     * The bound mobile appends the qid to a fixed prefix, so each payer gets a distinct number,
     * e.g. qid 7101 gives 13912347101; the SMS code lookups in the tests are keyed on it.
     */
    private static StubUser payer(String qid, String balance) {
        StubUser user = server.addUser(qid, "payer" + qid, "pw" + qid);
        user.bindMobile = "1391234" + qid;
        user.balance = balance;
        AppRun.saveUser(user);
        return user;
    }

    /** The pay page on the 360-coin tab. */
    private static MainActivity qcoinTab(PayOrder order, List<Boolean> results) throws Exception {
        MainActivity page = PayScreens.pay(order, results);
        PayScreens.clickText(page.findViewById(R.id.tab_view_pager_tabs), "360币");
        // Clicking the tab is not enough: the method waits for currentPayMode to become QCOIN
        // before returning, so callers never touch the tab's views before it is active.
        AppRun.waitUntil("the 360-coin tab", () -> "QCOIN".equals(page.currentPayMode));
        return page;
    }

    private static void enterCode(String code) {
        // The code goes into the first text field of the latest dialog, and its OK button then
        // submits it, so a dialog must be showing when this is called.
        PayScreens.type(AppRun.firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()), code);
        AppRun.clickDialogButton("确定");
    }

    @Test
    public void newUserSetsThePayPasswordAndPaysWithTheBalance() throws Exception {
        StubUser user = payer("7101", "30.00");
        List<String> paid = new ArrayList<>();
        // The amount is in hundredths: 1250 is the 12.50 taken from the 30.00 balance. The
        // callback records that the server charged the order.
        PayOrder order = server.newPayOrder(user, 1250, "360币充值", () -> paid.add("charged"));
        List<Boolean> results = new ArrayList<>();
        MainActivity page = qcoinTab(order, results);

        PayScreens.click(page.findViewById(R.id.qc_nopwd_tip));
        PassWordPage pwdPage = PayScreens.waitForScreen(PassWordPage.class);
        PayScreens.type(pwdPage.findViewById(R.id.pp_pwd), "abc123");
        PayScreens.type(pwdPage.findViewById(R.id.pp_repwd), "abc123");
        PayScreens.type(pwdPage.findViewById(R.id.pp_answer), "北京");
        PayScreens.click(pwdPage.findViewById(R.id.pp_confirm));
        AppRun.waitUntil("the SMS code", () -> server.plugin.smsCode(user.bindMobile) != null);
        String code = server.plugin.smsCode(user.bindMobile);
        // Types a code sure to differ from the one sent: if the sent code is 000000 it types
        // 111111, otherwise 000000, which forces the wrong-code toast.
        enterCode(code.equals("000000") ? "111111" : "000000");
        AppRun.waitUntil("the wrong code", () -> "验证码错误，请重新输入".equals(AppRun.toastText()));
        // Confirming again makes the server send a fresh code, which the next wait detects by
        // comparing it with the first one.
        PayScreens.click(pwdPage.findViewById(R.id.pp_confirm));
        AppRun.waitUntil("a new SMS code", () -> !code.equals(server.plugin.smsCode(user.bindMobile)));
        enterCode(server.plugin.smsCode(user.bindMobile));
        ResultPage result = PayScreens.waitForScreen(ResultPage.class);

        // 30.00 minus 12.50 leaves 17.50.
        assertEquals("17.50", user.balance);
        assertEquals("S", order.status);
        // the user's Q-coin bills gain the payout
        JSONObject bill = server.bills.qcoinRecords(user).get(0);
        // Joins type, amount and goods name into one string, so one assert checks all three fields
        // of the first record.
        assertEquals("payout 12.50 360币充值", bill.getString("deal_type") + " " + bill.getString("deal_amt") + " " + bill.getString("goods_name"));
        assertEquals(Arrays.asList("charged"), paid);
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("支付成功"));
        PayScreens.click(result.findViewById(R.id.result_page_bt));
        AppRun.waitUntil("the callback", () -> !results.isEmpty());
        assertEquals(Arrays.asList(true), results);
        // Both the pay page and the password page are finishing once the result page's button is
        // pressed.
        assertTrue(page.isFinishing() && pwdPage.isFinishing());
    }

    @Test
    public void wrongPasswordAndShortBalance() throws Exception {
        // 5.00 is under the 12.50 order, so the tab opens with pay disabled and the charge button
        // shown.
        StubUser user = payer("7102", "5.00");
        server.plugin.setPayPassword(user, "abc123");
        PayOrder order = server.newPayOrder(user, 1250, "360币充值", null);
        MainActivity page = qcoinTab(order, new ArrayList<>());
        // the balance is short: the page asks for a charge and pays nothing
        assertFalse(page.findViewById(R.id.qc_pay_big).isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.qc_charge_big).getVisibility());

        // Raising the stub balance alone does not change the page; only the refresh click makes it
        // read the balance again and enable pay.
        user.balance = "20.00";
        PayScreens.click(page.findViewById(R.id.qc_balance_refresh));
        AppRun.waitUntil("the new balance", () -> page.findViewById(R.id.qc_pay_big).isEnabled());
        // abc124 differs from the set password abc123 in its last character, which gives the
        // wrong-password toast.
        PayScreens.type(page.findViewById(R.id.qc_normal_pwd_big), "abc124");
        PayScreens.click(page.findViewById(R.id.qc_pay_big));
        AppRun.waitUntil("the wrong password", () -> "支付密码错误，请重新输入".equals(AppRun.toastText()));

        // The balance drops to 10.00 after the page has shown 20.00, so pay is still enabled and
        // the short-balance dialog comes from the pay attempt itself; the order stays W and
        // nothing is deducted.
        user.balance = "10.00";
        PayScreens.type(page.findViewById(R.id.qc_normal_pwd_big), "abc123");
        PayScreens.click(page.findViewById(R.id.qc_pay_big));
        AppRun.waitUntil("the short balance", () -> PayScreens.dialogTexts().contains("360币余额不足，请充值后再支付"));
        assertEquals("W", order.status);
        assertEquals("10.00", user.balance);
    }

    @Test
    public void userWithoutBoundPhoneSetsThePayPasswordWithTheLoginPassword() throws Exception {
        StubUser user = payer("7103", "30.00");
        // An empty bound mobile is the case under test: the password page takes the login password
        // in place of an SMS code.
        user.bindMobile = "";
        PayOrder order = server.newPayOrder(user, 1000, "360币充值", null);
        MainActivity page = qcoinTab(order, new ArrayList<>());
        PayScreens.click(page.findViewById(R.id.qc_nopwd_tip));
        PassWordPage pwdPage = PayScreens.waitForScreen(PassWordPage.class);

        // The payer's login password is pw7103, set by payer(), so wrong7103 is refused first.
        PayScreens.type(pwdPage.findViewById(R.id.pp_login_pwd), "wrong7103");
        PayScreens.type(pwdPage.findViewById(R.id.pp_pwd), "abc123");
        PayScreens.type(pwdPage.findViewById(R.id.pp_repwd), "abc123");
        PayScreens.type(pwdPage.findViewById(R.id.pp_answer), "北京");
        PayScreens.click(pwdPage.findViewById(R.id.pp_confirm));
        AppRun.waitUntil("the wrong login password", () -> "登录密码错误".equals(AppRun.toastText()));
        PayScreens.type(pwdPage.findViewById(R.id.pp_login_pwd), "pw7103");
        PayScreens.click(pwdPage.findViewById(R.id.pp_confirm));
        // No SMS step happens here: the right login password leads straight to the result page,
        // and 10.00 taken from 30.00 leaves 20.00.
        PayScreens.waitForScreen(ResultPage.class);

        assertEquals("20.00", user.balance);
        assertEquals("S", order.status);
    }
}
