/*
 * Tests bank-card payment in the plugin against the stub server's cards. Each card holds a balance
 * in fen, a password, a CVV2 and an expiry, and the stub tracks the cards bound to each user. Each
 * test adds a payer and cards, makes an order and opens the pay page with PayScreens.pay. From
 * there, a typed card number leads to BankcardPayPage's form, or a bound card is paid from the
 * quick-pay dialog or the card list. The helpers fill the form by view tag, read the SMS code the
 * stub generated for a phone, and key a password digit by digit into the keyboard dialog.
 * Assertions check balances, order status, bindings and the toasts that follow each refusal.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.qihoopay.plugin.customview.MessageConfirmDialog;
import com.valvifen.qihoopay.plugin.page.BankcardPayPage;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.ResultPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PayOrder;
import stubserver.PluginEndpoints.BankCard;
import stubserver.StubUser;

/** Paying with a bank card: a new card (its form, SMS code, card password), a bound one, the bank's rules. */
@RunWith(RobolectricTestRunner.class)
public class BankCardPayTest extends AppTestBase {
    /**
     * Used both when creating cards and when filling the form, so the two always agree.
     */
    static final String ID_NO = "110101199003071233";

    private static StubUser payer(String qid) {
        // The password is derived from qid: 7201 gives pw7201.
        StubUser user = server.addUser(qid, "payer" + qid, "pw" + qid);
        AppRun.saveUser(user);
        return user;
    }

    /** The card number typed on the bank-card tab and paid: the card form the bank asks for. */
    private static BankcardPayPage newCardForm(MainActivity page, String cardNo) throws Exception {
        // Typing a known number and pressing pay opens the form; an unknown number gives a toast
        // instead, as the third test shows.
        PayScreens.type(page.findViewById(R.id.bank_card_no), cardNo);
        PayScreens.click(page.findViewById(R.id.mc_pay_big));
        return PayScreens.waitForScreen(BankcardPayPage.class);
    }

    private static void fill(BankcardPayPage form, String name, String value) {
        // Fields are found by tag inside the container, so names such as "user_name" must match
        // the tags the form sets.
        PayScreens.type(form.findViewById(R.id.container).findViewWithTag(name), value);
    }

    /** Types the code the card's phone got into the SMS dialog and confirms. */
    private static void enterSmsCode(String phone, String code) throws Exception {
        // Waits until the stub has generated a code for the phone. A null code types that real
        // code; any other string is typed as given, such as a wrong code.
        AppRun.waitUntil("the SMS code", () -> server.plugin.smsCode(phone) != null);
        View dialog = PayScreens.showing(MessageConfirmDialog.class);
        PayScreens.type(AppRun.firstEditText(dialog), code != null ? code : server.plugin.smsCode(phone));
        PayScreens.clickText(dialog, "确定");
    }

    /** The card password typed on the secure keyboard (YeePay's or PayPalm's) the SMS dialog's password field opens. */
    private static void keyIn(String digits) {
        // The second edit text in the SMS dialog is the password field; clicking it opens the
        // keyboard, which then becomes the latest dialog. Each digit is clicked by its label, and
        // "OK" ends the entry.
        PayScreens.click(PayScreens.editTexts(PayScreens.showing(MessageConfirmDialog.class)).get(1));
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char digit : digits.toCharArray()) {
            PayScreens.clickText(keyboard, String.valueOf(digit));
        }
        PayScreens.clickText(keyboard, "OK");
    }

    @Test
    public void newUserPaysWithANewDebitCard() throws Exception {
        StubUser user = payer("7201");
        // The last argument is the balance in fen: 50000, and paying 10000 leaves 40000.
        BankCard card = server.plugin.addBankCard("6222021234567890123", "ICBC", "工商银行", "2", "张三", ID_NO,
                "13800138000", 50000);
        card.password = "271828";
        card.passwordChannel = "PAYPALM_API";
        PayOrder order = server.newPayOrder(user, 10000, "360币充值", null);
        List<Boolean> results = new ArrayList<>();
        MainActivity page = PayScreens.pay(order, results);

        // The number is typed with spaces, yet the bound card is recorded without them.
        BankcardPayPage form = newCardForm(page, "6222 0212 3456 7890 123");
        fill(form, "user_name", "张三");
        fill(form, "user_idno", ID_NO);
        fill(form, "user_phone", "13800138000");
        PayScreens.click(form.findViewById(R.id.mc_pay_big));
        AppRun.waitUntil("the SMS code", () -> server.plugin.smsCode("13800138000") != null);
        // The password is keyed before the code is confirmed, so both go in with one submission.
        keyIn("271828");
        enterSmsCode("13800138000", null);
        ResultPage result = PayScreens.waitForScreen(ResultPage.class);

        assertEquals(40000, card.balanceFen);
        // A new card that paid successfully is then bound to the user.
        assertEquals(Arrays.asList("6222021234567890123"), server.plugin.boundCards(user));
        assertEquals("S", order.status);
        PayScreens.click(result.findViewById(R.id.result_page_bt));
        AppRun.waitUntil("the callback", () -> !results.isEmpty());
        assertEquals(Arrays.asList(true), results);
        // Both the form and the pay page finish once the result button is pressed.
        assertTrue(form.isFinishing() && page.isFinishing());
    }

    @Test
    public void boundCardPaysInTheQuickPayDialogWithCodeAndPassword() throws Exception {
        StubUser user = payer("7202");
        BankCard card = server.plugin.addBankCard("6225881234567890", "CMB", "招商银行", "2", "李四", ID_NO,
                "13900139000", 20000);
        card.password = "314159";
        server.plugin.bind(user, card);
        PayOrder order = server.newPayOrder(user, 5000, "360币充值", null);
        List<Boolean> results = new ArrayList<>();
        PayScreens.pay(order, results);

        // The quick-pay dialog names the bound card by bank, type and last four digits.
        assertTrue(PayScreens.dialogTexts().contains("招商银行储蓄卡(尾号7890)"));
        AppRun.clickDialogButton("立即支付");
        AppRun.waitUntil("the SMS code", () -> server.plugin.smsCode("13900139000") != null);
        String code = server.plugin.smsCode("13900139000");
        keyIn("314158");
        // The typed code is sure to differ from the real one: 000000, unless the real code is
        // 000000, in which case 111111.
        enterSmsCode("13900139000", code.equals("000000") ? "111111" : "000000");
        AppRun.waitUntil("the wrong code", () -> "验证码错误，请重新输入".equals(AppRun.toastText()));
        enterSmsCode("13900139000", code);
        // With the right code, the wrong password 314158 is reported next, and the balance stays
        // at 20000.
        AppRun.waitUntil("the wrong password", () -> "银行卡密码错误，请重新输入".equals(AppRun.toastText()));
        assertEquals(20000, card.balanceFen);
        keyIn("314159");
        // Password 314159 with the same code goes through, and paying 5000 leaves 15000.
        enterSmsCode("13900139000", code);
        AppRun.waitUntil("the callback", () -> !results.isEmpty());

        assertEquals(Arrays.asList(true), results);
        assertEquals(15000, card.balanceFen);
        assertEquals("S", order.status);
    }

    @Test
    public void unknownCardWrongCvv2AndShortCreditLine() throws Exception {
        StubUser user = payer("7203");
        BankCard card = server.plugin.addBankCard("4392251234567890", "CCB", "建设银行", "1", "王五", ID_NO,
                "13700137000", 3000);
        card.expire = "1230";
        card.cvv2 = "123";
        PayOrder order = server.newPayOrder(user, 5000, "360币充值", null);
        MainActivity page = PayScreens.pay(order, new ArrayList<>());

        // The stub has no card for this number, so it is refused with a toast before any form
        // opens.
        PayScreens.type(page.findViewById(R.id.bank_card_no), "6200001111222233");
        PayScreens.click(page.findViewById(R.id.mc_pay_big));
        AppRun.waitUntil("the unknown card", () -> "暂不支持该银行卡，请换一张卡".equals(AppRun.toastText()));

        BankcardPayPage form = newCardForm(page, "4392251234567890");
        fill(form, "user_name", "王五");
        fill(form, "user_idno", ID_NO);
        fill(form, "user_phone", "13700137000");
        fill(form, "valid_date", "1230");
        // CVV2 124 does not match the card's 123, so the form is refused.
        fill(form, "cvv2", "124");
        PayScreens.click(form.findViewById(R.id.mc_pay_big));
        AppRun.waitUntil("the wrong CVV2", () -> "信用卡有效期或CVV2错误".equals(AppRun.toastText()));

        fill(form, "cvv2", "123");
        PayScreens.click(form.findViewById(R.id.mc_pay_big));
        enterSmsCode("13700137000", null);
        // The card's 3000 fen is below the order's 5000, so the refusal comes after the SMS step;
        // nothing is charged, the order stays W and the card is not bound.
        AppRun.waitUntil("the short credit line", () -> PayScreens.dialogTexts().contains("信用卡可用额度不足"));
        assertEquals(3000, card.balanceFen);
        assertEquals("W", order.status);
        assertTrue(server.plugin.boundCards(user).isEmpty());
    }

    @Test
    public void boundCardChosenOnThePayPageAfterLeavingQuickPay() throws Exception {
        StubUser user = payer("7204");
        BankCard first = server.plugin.addBankCard("6225881234567801", "CMB", "招商银行", "2", "赵六", ID_NO,
                "13600136000", 20000);
        BankCard second = server.plugin.addBankCard("6222021234567802", "ICBC", "工商银行", "2", "赵六", ID_NO,
                "13600136001", 20000);
        server.plugin.bind(user, first);
        server.plugin.bind(user, second);
        PayOrder order = server.newPayOrder(user, 5000, "游戏点卡", null);
        MainActivity page = PayScreens.pay(order, new ArrayList<>());
        // Leaving quick pay takes two steps, cancelling and then confirming, after which the pay
        // page lists the bound cards.
        AppRun.clickDialogButton("取消");
        AppRun.clickDialogButton("确定");

        ViewGroup cards = page.findViewById(R.id.cards_list_view);
        // Each card row yields four texts, in binding order, followed by the row for using another
        // card.
        assertEquals(Arrays.asList("招商银行", "储蓄卡", "****  ****  ****  ", "7801", "工商银行", "储蓄卡",
                "****  ****  ****  ", "7802", "使用其他银行卡"), AppRun.texts(cards));
        // Child 1 is the second bound card, ending 7802; its phone gets the code, and only its
        // balance drops by 5000.
        PayScreens.click(cards.getChildAt(1));
        PayScreens.click(page.findViewById(R.id.mc_pay_big));
        enterSmsCode("13600136001", null);
        PayScreens.waitForScreen(ResultPage.class);

        assertEquals(20000, first.balanceFen);
        assertEquals(15000, second.balanceFen);
    }
}
