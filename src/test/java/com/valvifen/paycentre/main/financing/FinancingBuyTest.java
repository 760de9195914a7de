/*
 * Walks one new user through a whole first purchase: home tile, guest panel, identity check, card
 * binding with its code, a 100-yuan buy, the reloaded account panel and a 50-yuan redeem, then
 * checks the server's trades. Screens are opened as the app starts them. The results of finished
 * code and verify screens are handed back with receiveResult, since Robolectric does not deliver
 * them.
 */
package com.valvifen.paycentre.main.financing;

import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.main.financing.FinancingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FinancingEndpoints;
import stubserver.StubUser;

/** A new user's first purchase from the home tile, then a redemption of half of it. */
@RunWith(RobolectricTestRunner.class)
public class FinancingBuyTest extends AppTestBase {

    @After
    public void closeScreens() {
        FinancingScreens.closeAll();
    }

    @Test
    public void newUserVerifiesBindsCardBuys100AndRedeems50() throws Exception {
        StubUser user = AppRun.loggedIn("5001", "licai5001", "pw5001");
        CenIndexTabActivity home = open(CenIndexTabActivity.class, new Intent(AppRun.app(), CenIndexTabActivity.class));
        waitUntil("the home tiles", () -> AppRun.find(home.getWindow().getDecorView(), home.getString(R.string.item_financing)) != null);
        clickText(home.getWindow().getDecorView(), home.getString(R.string.item_financing));

        // the guest panel: the first fund's rate, buy
        CenFinancingActivity financing = openNext(CenFinancingActivity.class);
        FinancingEndpoints.Product fund = server.financing().products().get(0);
        waitUntil("the guest panel", () -> financing.findViewById(R.id.cen_financing_btn_buy) != null);
        // The guest panel shows the second element of the fund's first rate entry followed by a
        // percent sign.
        assertEquals(fund.rates.get(0)[1] + "%", text(financing, R.id.tv_financing_expected_year_rate));
        click(financing, R.id.cen_financing_btn_buy);

        // P01: verify identity
        CenFinancingBuyActivity buy = openNext(CenFinancingBuyActivity.class);
        // Buy starts the identity check at once, since the user has no account yet.
        Intent verifyIntent = started(CenVerifyUserActivity.class);
        CenVerifyUserActivity verify = open(CenVerifyUserActivity.class, verifyIntent);
        AppRun.type(verify, R.id.pbc_input_user_name, NAME);
        AppRun.type(verify, R.id.pbc_input_cert_num, CERT);
        AppRun.type(verify, R.id.pbc_input_password, "pw5001");
        click(verify, R.id.pbc_next_btn);
        waitUntil("identity verified", verify::isFinishing);
        // Handing back RESULT_OK keeps the buy screen open and makes it go on to card binding.
        shadowOf(buy).receiveResult(verifyIntent, Activity.RESULT_OK, null);
        assertFalse(buy.isFinishing());

        // bind a card: the bank's limits as a tip, then the code sent to the card's mobile
        CenFinancingBindCardActivity bind = openNext(CenFinancingBindCardActivity.class);
        AppRun.type(bind, R.id.bind_card_input, CARD);
        AppRun.type(bind, R.id.bindcard_bank_phone, CARD_MOBILE);
        // The bank tip is shown from the typed card number and begins with the bank's name.
        waitUntil("the card tip", () -> bind.findViewById(R.id.bindcard_bank_tips_text).isShown());
        assertTrue(text(bind, R.id.bindcard_bank_tips_text).startsWith("工商银行"));
        click(bind, R.id.bind_card_btn);
        Intent codeIntent = started(CenCaptchaActivity.class);
        CenCaptchaActivity bindCode = enterCode(codeIntent, CARD_MOBILE);
        waitUntil("card bound", bindCode::isFinishing);
        // The bind screen finishes once it gets the code screen's OK.
        shadowOf(bind).receiveResult(codeIntent, Activity.RESULT_OK, null);
        assertTrue(bind.isFinishing());

        // P03: the form; 100 yuan, the code, the result
        waitUntil("the buy form", () -> buy.findViewById(R.id.financing_amount_input).isShown() && buy.amountInput != null);
        // The name typed during the identity check was saved on the server.
        assertEquals(NAME, server.financing().account(user.qid).realName);
        AppRun.type(buy, R.id.financing_amount_input, "100");
        click(buy, R.id.bind_card_btn);
        enterCode(started(CenCaptchaActivity.class), CARD_MOBILE);
        CenFinancingResultActivity result = openNext(CenFinancingResultActivity.class);
        waitUntil("the buy result", () -> result.findViewById(R.id.state_success_msg) != null);
        assertTrue(text(result, R.id.state_success_msg).contains("100.00"));
        // Confirming the result makes the panel reload as an account holder, with tv_total_finance
        // in place of the guest layout.
        click(result, R.id.state_confirm_btn);

        // the account panel after the reload
        waitUntil("the account panel", () -> financing.findViewById(R.id.tv_total_finance) != null);
        // The buy screen has finished by the time the panel is back.
        assertTrue(buy.isFinishing());
        assertEquals("100.00", text(financing, R.id.tv_total_finance));
        assertTrue(texts(financing), texts(financing).contains(fund.name));
        // On the server 100 yuan is held as 10,000 fen.
        assertEquals(10000, server.financing().account(user.qid).holding(fund.id));

        // redeem 50 of it
        click(financing, R.id.cen_financing_btn_select_all);
        CenFinancingRedeemActivity redeem = openNext(CenFinancingRedeemActivity.class);
        // The redeem form is ready once its bankcard is loaded.
        waitUntil("the redeem form", () -> redeem.bankcard != null);
        AppRun.type(redeem, R.id.amount, "50");
        click(redeem, R.id.pcweb__btn_confirm);
        enterCode(started(CenCaptchaActivity.class), CARD_MOBILE);
        CenFinancingResultActivity redeemed = openNext(CenFinancingResultActivity.class);
        waitUntil("the redeem result", () -> redeemed.findViewById(R.id.state_success_msg) != null);
        assertTrue(text(redeemed, R.id.state_success_msg).contains("50.00"));
        click(redeemed, R.id.state_confirm_btn);
        // The total drops to 50.00 only after the reload that follows the result screen, so it is
        // waited for.
        waitUntil("the holding at 50", () -> "50.00".equals(text(financing, R.id.tv_total_finance)));
        assertTrue(redeem.isFinishing());

        List<FinancingEndpoints.Trade> trades = server.financing().trades(user.qid);
        // Exactly two trades, in order: the buy of 10,000 fen, then the redeem of 5000 fen.
        assertEquals(2, trades.size());
        assertEquals("buy", trades.get(0).type);
        assertEquals(10000, trades.get(0).amountFen);
        assertEquals("redeem", trades.get(1).type);
        assertEquals(5000, trades.get(1).amountFen);
    }

    /**
     * Reads a view's text by id; the other financing tests import it, and it fails with a
     * ClassCastException if the view is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
