/*
 * End-to-end tests for a user who already holds a financing account. Each test logs in a distinct
 * user, seeds holdings through the server's financing endpoints, drives the screens with the
 * FinancingScreens helpers and finally checks server state such as holdings, cards and trades.
 * Amounts on the server are in fen, so 10000 is 100.00 yuan. Robolectric does not pass activity
 * results back by itself, so after a code, verify or picker screen finishes the test hands its
 * result to the waiting screen with receiveResult.
 */
package com.valvifen.paycentre.main.financing;

import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.main.financing.FinancingBuyTest.text;
import static com.valvifen.paycentre.main.financing.FinancingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenTradeBillActivity;
import com.valvifen.paycentre.main.page.CenWapPayPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.FinancingEndpoints;
import stubserver.StubUser;

/** An account holder: the account panel and its menu, the cards, the limits and codes, the redeem ways. */
@RunWith(RobolectricTestRunner.class)
public class FinancingAccountTest extends AppTestBase {

    /**
     * Destroys every screen this test opened and empties the helper's list, so no screen outlives
     * its test.
     */
    @After
    public void closeScreens() {
        FinancingScreens.closeAll();
    }

    private static FinancingEndpoints financing() {
        return server.financing();
    }

    /**
     * Id of the server's first product; every seed and purchase in these tests uses it.
     */
    private static String fundId() {
        return financing().products().get(0).id;
    }

    /** The dialog shown once the action sheet has slid away. */
    private static Dialog dialogSaying(String text) throws InterruptedException {
        // Polls until the newest dialog is showing and holds the text anywhere in its window, then
        // returns it so its buttons can be tapped.
        waitUntil("a dialog: " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savingsRowOpensAccountPanelWithIncomeAndItsMenu() throws Exception {
        // Each test logs in its own user so their server accounts stay apart.
        StubUser user = AppRun.loggedIn("5101", "licai5101", "pw5101");
        // 1,000,000 fen, i.e. 10,000 yuan, on the main card; payIncome then adds one income
        // payment for the user.
        financing().seedHolding(user.qid, fundId(), CARD, CARD_MOBILE, 1000000);
        financing().payIncome(user.qid);
        CenIndexTabActivity home = open(CenIndexTabActivity.class, new Intent(AppRun.app(), CenIndexTabActivity.class));
        waitUntil("the home tabs", () -> home.findViewById(R.id.tab_item2) != null);
        home.findViewById(R.id.tab_item2).performClick();
        waitUntil("the savings row", () -> AppRun.find(home.getWindow().getDecorView(), home.getString(R.string.cen_main_menu_savings)) != null);
        // The income is the second trade recorded for the user, after the seeded holding; it must
        // be above zero or the row check proves nothing.
        long income = financing().trades(user.qid).get(1).amountFen;
        assertTrue(income > 0);
        String earned = home.getString(R.string.cen_common_save_money, FinancingEndpoints.yuanText(income));
        waitUntil("the income on the row", () -> AppRun.find(home.getWindow().getDecorView(), earned) != null);
        // Tapping the row starts the account panel, which openNext picks up as the last started
        // screen.
        clickText(home.getWindow().getDecorView(), home.getString(R.string.cen_main_menu_savings));

        CenFinancingActivity financing = openNext(CenFinancingActivity.class);
        waitUntil("the account panel", () -> financing.findViewById(R.id.tv_total_finance) != null);
        // The shown total is the 1,000,000 seeded fen plus the income, so income of 123 fen means
        // comparing against yuanText(1000123); commas are removed from the shown text first.
        assertEquals(FinancingEndpoints.yuanText(10000 * 100 + income), text(financing, R.id.tv_total_finance).replace(",", ""));
        assertEquals(FinancingEndpoints.yuanText(income), text(financing, R.id.tv_yestoday_income));

        clickText(financing.getWindow().getDecorView(), financing().products().get(0).name);
        // The product row starts the detail screen with the fund's id as the product_id extra.
        assertEquals(fundId(), started(CenFinancingProductDetailActivity.class).getStringExtra("product_id"));
        financing.findViewById(R.id.cen_right_btn).performClick();
        click(financing, R.id.financing_menu_bill);
        openNext(CenTradeBillActivity.class);
        // The menu is opened again before the next item is picked.
        financing.findViewById(R.id.cen_right_btn).performClick();
        click(financing, R.id.financing_menu_faq);
        Intent faq = started(CenWapPayPage.class);
        // The URI is the failure message, so a wrong page shows what was opened.
        assertTrue(faq.toUri(0), faq.toUri(0).contains("financing_faq.html"));
    }

    @Test
    public void cardWithMoneyCannotBeUnboundOtherIsUnboundWithCode() throws Exception {
        StubUser user = AppRun.loggedIn("5102", "licai5102", "pw5102");
        // Two cards on the same fund: the main one holding 10,000 fen and a second holding
        // nothing, whose bindId is checked at the end.
        financing().seedHolding(user.qid, fundId(), CARD, CARD_MOBILE, 10000);
        FinancingEndpoints.Card empty = financing().seedHolding(user.qid, fundId(), "6227000011112222333", "13800138001", 0);
        CenFinancingActivity financing = open(CenFinancingActivity.class, new Intent(AppRun.app(), CenFinancingActivity.class));
        waitUntil("the account panel", () -> financing.findViewById(R.id.tv_total_finance) != null);
        financing.findViewById(R.id.cen_right_btn).performClick();
        click(financing, R.id.financing_menu_bankcard);

        CenFinancingBankcardsActivity cards = openNext(CenFinancingBankcardsActivity.class);
        waitUntil("the cards", () -> texts(cards).contains("建设银行"));
        assertTrue(texts(cards).contains("工商银行"));
        // The card holding money is picked first; its unbind attempt must end in the refusal
        // dialog, whose button dismisses it.
        clickText(cards.getWindow().getDecorView(), "工商银行");
        clickText(cards.getWindow().getDecorView(), "解绑此银行卡");
        Dialog refused = dialogSaying(cards.getString(R.string.cen_finacing_unbind_too_much));
        clickText(refused.getWindow().getDecorView(), cards.getString(R.string.cen_msg_button_i_know));

        clickText(cards.getWindow().getDecorView(), "建设银行");
        clickText(cards.getWindow().getDecorView(), "解绑此银行卡");
        // The empty card gets a warning instead, and confirming it starts the code screen.
        Dialog confirm = dialogSaying(cards.getString(R.string.cen_finacing_unbind_warning));
        clickText(confirm.getWindow().getDecorView(), cards.getString(R.string.cen_msg_button_unbind_immediately));
        Intent codeIntent = started(CenCaptchaActivity.class);
        // The code goes to the mobile seeded with the empty card.
        CenCaptchaActivity code = enterCode(codeIntent, "13800138001");
        waitUntil("unbound", code::isFinishing);
        // Passing RESULT_OK back makes the card list reload, which the next wait watches for.
        shadowOf(cards).receiveResult(codeIntent, Activity.RESULT_OK, null);
        waitUntil("the list again", () -> texts(cards).contains("工商银行") && !texts(cards).contains("建设银行"));
        // On the server the empty card's bindId is gone and only the card with money is left.
        assertFalse(financing().account(user.qid).cards.containsKey(empty.bindId));
        assertEquals(1, financing().account(user.qid).cards.size());
    }

    @Test
    public void amountOverTheCardLimitAndWrongCodeAreRefused() throws Exception {
        StubUser user = AppRun.loggedIn("5103", "licai5103", "pw5103");
        // This card number gets a single-payment limit of 5,000.00 yuan, shown in the tip checked
        // below, while the code still goes to CARD_MOBILE.
        financing().seedHolding(user.qid, fundId(), "6227000011112222333", CARD_MOBILE, 10000);
        CenFinancingActivity financing = open(CenFinancingActivity.class, new Intent(AppRun.app(), CenFinancingActivity.class));
        waitUntil("the account panel", () -> financing.findViewById(R.id.tv_total_finance) != null);
        click(financing, R.id.cen_financing_btn_buy_item);
        // two funds: buy picks one first
        clickText(financing.getWindow().getDecorView(), financing().products().get(0).name);
        // Buy again, now with the first fund picked, opens the form.
        click(financing, R.id.cen_financing_btn_buy_item);

        CenFinancingBuyActivity buy = openNext(CenFinancingBuyActivity.class);
        // amountInput is set once the form has loaded, so it marks the form ready.
        waitUntil("the buy form", () -> buy.amountInput != null);
        assertEquals("单笔限额5,000.00元", text(buy, R.id.financing_limit_info));
        // 5000.01 is one fen over the limit and 0.5 is refused as well; both leave the submit
        // button disabled.
        AppRun.type(buy, R.id.financing_amount_input, "5000.01");
        assertFalse(buy.findViewById(R.id.bind_card_btn).isEnabled());
        AppRun.type(buy, R.id.financing_amount_input, "0.5");
        assertFalse(buy.findViewById(R.id.bind_card_btn).isEnabled());
        // Exactly the limit enables the button.
        AppRun.type(buy, R.id.financing_amount_input, "5000");
        click(buy, R.id.bind_card_btn);

        // The code screen is opened by hand rather than with enterCode so a wrong code can be
        // typed; the idle matches the wait enterCode makes before typing.
        CenCaptchaActivity code = open(CenCaptchaActivity.class, started(CenCaptchaActivity.class));
        idle(600);
        ((android.widget.TextView) code.findViewById(R.id.et_code)).setText("000000".equals(financing().smsCode(CARD_MOBILE)) ? "111111" : "000000");
        click(code, R.id.btn_submit);
        waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null
                && AppRun.texts(ShadowToast.getLatestToast().getView()).contains("验证码错误"));
        // A wrong code keeps the screen open and the holding stays at the seeded 10,000 fen.
        assertFalse(code.isFinishing());
        assertEquals(10000, financing().account(user.qid).holding(fundId()));

        // after the countdown a new code is sent; it pays
        String first = financing().smsCode(CARD_MOBILE);
        // 61 seconds of main-looper time lets the resend button become enabled again, which click
        // asserts.
        idle(61000);
        click(code, R.id.btn_resend);
        // The server replaces the sent code on resend; the wait ends when it differs from the
        // first.
        waitUntil("a new code", () -> !first.equals(financing().smsCode(CARD_MOBILE)));
        ((android.widget.TextView) code.findViewById(R.id.et_code)).setText(financing().smsCode(CARD_MOBILE));
        click(code, R.id.btn_submit);
        openNext(CenFinancingResultActivity.class);
        // The seeded 10,000 fen plus 5000 yuan, i.e. 500,000 fen, makes 510,000.
        assertEquals(510000, financing().account(user.qid).holding(fundId()));
    }

    @Test
    public void buyCardPickerAddsASecondCardAndBuysWithIt() throws Exception {
        StubUser user = AppRun.loggedIn("5106", "licai5106", "pw5106");
        // A zero holding on the main card, so the account exists and the first trade recorded is
        // this test's buy.
        financing().seedHolding(user.qid, fundId(), CARD, CARD_MOBILE, 0);
        // Opens the buy form directly with the fund's id and company id, skipping the panel.
        CenFinancingBuyActivity buy = open(CenFinancingBuyActivity.class, CenFinancingBuyActivity.createIntent(AppRun.app(), fundId(),
                financing().products().get(0).companyId));
        waitUntil("the buy form", () -> buy.amountInput != null);
        // the agreements under the form
        android.widget.TextView agree = buy.findViewById(R.id.financing_service_agree);
        ((android.text.Spanned) agree.getText()).getSpans(0, agree.length(), android.text.style.ClickableSpan.class)[0].onClick(agree);
        clickText(buy.getWindow().getDecorView(), financing().products().get(0).name + "服务协议");
        Intent page = started(CenWapPayPage.class);
        assertTrue(page.toUri(0), page.toUri(0).contains("financing_agreement.html"));

        // The card row opens a picker whose add entry starts the bind screen.
        buy.findViewById(R.id.financing_bankcard_item).performClick();
        clickText(buy.getWindow().getDecorView(), "添加银行卡");
        CenFinancingBindCardActivity bind = openNext(CenFinancingBindCardActivity.class);
        android.widget.TextView bindAgree = bind.findViewById(R.id.bindcard_service_agree);
        ((android.text.Spanned) bindAgree.getText()).getSpans(0, bindAgree.length(), android.text.style.ClickableSpan.class)[0].onClick(bindAgree);
        clickText(bind.getWindow().getDecorView(), financing().products().get(0).companyName + "合同");
        started(CenWapPayPage.class);
        AppRun.type(bind, R.id.bind_card_input, "6227000011112222333");
        // The new card's mobile differs from the main card's, so its code is read under this
        // number.
        AppRun.type(bind, R.id.bindcard_bank_phone, "13800138002");
        click(bind, R.id.bind_card_btn);
        CenCaptchaActivity code = enterCode(started(CenCaptchaActivity.class), "13800138002");
        waitUntil("card bound", code::isFinishing);
        // Binding ends with the buy form listing two cards.
        waitUntil("the buy form again", () -> buy.bankcards.size() == 2);

        buy.findViewById(R.id.financing_bankcard_item).performClick();
        // The picker row is labelled with the bank name, the card type and the last four digits,
        // 2333, of the new card.
        clickText(buy.getWindow().getDecorView(), "建设银行储蓄卡(2333)");
        // The limit tip switching to 5,000.00 shows the new card is now selected.
        waitUntil("the card chosen", () -> "单笔限额5,000.00元".equals(text(buy, R.id.financing_limit_info)));
        AppRun.type(buy, R.id.financing_amount_input, "100");
        click(buy, R.id.bind_card_btn);
        enterCode(started(CenCaptchaActivity.class), "13800138002");
        openNext(CenFinancingResultActivity.class);
        // Trade 0 is this buy: 100 yuan is 10,000 fen, paid from the new card's bank.
        FinancingEndpoints.Trade trade = financing().trades(user.qid).get(0);
        assertEquals("建设银行", trade.bankName);
        assertEquals(10000, trade.amountFen);
    }

    @Test
    public void identityIsCheckedAndLeavingTheCardStepEndsTheBuy() throws Exception {
        // Nothing is seeded, so the user has no account and opening buy starts the identity check
        // first.
        StubUser user = AppRun.loggedIn("5105", "licai5105", "pw5105");
        CenFinancingBuyActivity buy = open(CenFinancingBuyActivity.class, CenFinancingBuyActivity.createIntent(AppRun.app(), fundId(),
                financing().products().get(0).companyId));
        Intent verifyIntent = started(CenVerifyUserActivity.class);
        CenVerifyUserActivity verify = open(CenVerifyUserActivity.class, verifyIntent);
        AppRun.type(verify, R.id.pbc_input_user_name, NAME);
        AppRun.type(verify, R.id.pbc_input_password, "pw5105");
        AppRun.type(verify, R.id.pbc_input_cert_num, "110105194912310021");
        // With this certificate number the next button stays disabled; with CERT it can be
        // pressed.
        assertFalse(verify.findViewById(R.id.pbc_next_btn).isEnabled());
        AppRun.type(verify, R.id.pbc_input_cert_num, CERT);
        AppRun.type(verify, R.id.pbc_input_password, "wrong");
        // CERT with a wrong password reaches the server and is refused with a toast.
        click(verify, R.id.pbc_next_btn);
        waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null
                && AppRun.texts(ShadowToast.getLatestToast().getView()).contains("密码错误"));
        assertFalse(verify.isFinishing());
        assertEquals(null, financing().account(user.qid).certNum);

        AppRun.type(verify, R.id.pbc_input_password, "pw5105");
        click(verify, R.id.pbc_next_btn);
        waitUntil("identity verified", verify::isFinishing);
        assertEquals(CERT, financing().account(user.qid).certNum);
        // The verified result lets the buy screen go on to binding a card.
        shadowOf(buy).receiveResult(verifyIntent, Activity.RESULT_OK, null);
        CenFinancingBindCardActivity bind = openNext(CenFinancingBindCardActivity.class);
        // Backing out of the bind step finishes the buy screen too, and no card is bound.
        bind.findViewById(R.id.cen_back).performClick();
        waitUntil("the buy ended", buy::isFinishing);
        assertTrue(financing().account(user.qid).cards.isEmpty());
    }

    @Test
    public void redeemPicksTheWayTheAmountFitsAndThePickerChangesIt() throws Exception {
        StubUser user = AppRun.loggedIn("5104", "licai5104", "pw5104");
        // 2,000,000 fen, i.e. 20,000 yuan, which the balance tip shows with a comma.
        financing().seedHolding(user.qid, fundId(), CARD, CARD_MOBILE, 2000000);
        CenFinancingActivity financing = open(CenFinancingActivity.class, new Intent(AppRun.app(), CenFinancingActivity.class));
        waitUntil("the account panel", () -> financing.findViewById(R.id.tv_total_finance) != null);
        click(financing, R.id.cen_financing_btn_select_all);

        CenFinancingRedeemActivity redeem = openNext(CenFinancingRedeemActivity.class);
        waitUntil("the redeem form", () -> redeem.redeemWay != null);
        assertEquals(redeem.getString(R.string.cen_finance_balance_tip, "20,000.00"), text(redeem, R.id.cen_finance_balance));
        // With no amount typed yet the form starts on way "2".
        assertEquals("2", redeem.redeemWay.id);
        // One fen over the 20,000 balance disables the confirm button.
        AppRun.type(redeem, R.id.amount, "20000.01");
        assertFalse(redeem.findViewById(R.id.pcweb__btn_confirm).isEnabled());
        // over the fast way's 10,000 a day: the normal way
        AppRun.type(redeem, R.id.amount, "15000");
        assertEquals("1", redeem.redeemWay.id);
        // a lone decimal point while a way is picked: submit stays off
        AppRun.type(redeem, R.id.amount, ".");
        // The way row starts the picker screen; its result is delivered by hand below.
        redeem.findViewById(R.id.redeem_way).performClick();
        Intent pickIntent = started(CenFinancingRedeemWayActivity.class);
        CenFinancingRedeemWayActivity picker = open(CenFinancingRedeemWayActivity.class, pickIntent);
        clickText(picker.getWindow().getDecorView(), "快速赎回（当天无收益）");
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are passed on, so the redeem form sees exactly
        // what the picker set.
        shadowOf(redeem).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("2", redeem.redeemWay.id);
        // Still disabled, as the amount is still the lone point.
        assertFalse(redeem.findViewById(R.id.pcweb__btn_confirm).isEnabled());
        // 100 fits the fast way, which stays picked.
        AppRun.type(redeem, R.id.amount, "100");
        click(redeem, R.id.pcweb__btn_confirm);
        enterCode(started(CenCaptchaActivity.class), CARD_MOBILE);
        openNext(CenFinancingResultActivity.class);
        // Trade 1 is the redeem, after the seeded holding, and it records the fast way.
        FinancingEndpoints.Trade trade = financing().trades(user.qid).get(1);
        assertEquals("redeem", trade.type);
        assertEquals("2", trade.redeemType);
        // 100 yuan is 10,000 fen taken off the seeded 2,000,000.
        assertEquals(2000000 - 10000, financing().account(user.qid).holding(fundId()));
    }
}
