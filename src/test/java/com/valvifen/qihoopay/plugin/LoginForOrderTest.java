/*
 * Pays an order that starts with no user: the pay page opens, the user logs in or registers from
 * it, and the order is then paid or checked as theirs. Each test opens the page with
 * PayScreens.pay and clicks its login or register button. It then finds the intent started for
 * that screen, fills the form and submits it. The screen's result is handed back to the pay page
 * by hand before the test waits for the card form. The users, cards and orders set up on the
 * server first are what the final assertions read back.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.qihoopay.plugin.page.LoginActivity;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.RegistActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.PayOrder;
import stubserver.StubUser;

/** An order made without a login, paid by a mode that needs one: the plug-in's login page first. */
@RunWith(RobolectricTestRunner.class)
public class LoginForOrderTest extends AppTestBase {

    @Test
    public void qcoinCardOrderAsksForTheLoginThenPays() throws Exception {
        // These credentials are what the login form is filled with below, and the returned user is
        // compared with order.user after the login.
        StubUser user = server.addUser("8701", "login8701", "pw8701");
        server.pluginExtra.addPrepaidCard("QHCARD", "QH87010001", "pw870101", 2000);
        // A null user gives an order with no login; 1250 fen is shown as 12.50 yuan.
        PayOrder order = server.newPayOrder(null, 1250, "游戏道具", null);
        // Only the Q-coin card mode is left, so the page opens on a mode that needs a login.
        order.payModes.clear();
        order.payModes.add("QHCARD");
        MainActivity page = PayScreens.pay(order, new ArrayList<>());

        PayScreens.click(page.findViewById(R.id.btn_login));
        ShadowActivity.IntentForResult started = null;
        // Polls at most 20 started intents and skips any that is not for LoginActivity, since the
        // page may start other screens first.
        for (int i = 0; i < 20 && (started == null
                || !LoginActivity.class.getName().equals(started.intent.getComponent().getClassName())); i++) {
            started = shadowOf(page).getNextStartedActivityForResult();
        }
        LoginActivity login = PayScreens.open(LoginActivity.class, started.intent);
        PayScreens.type(login.findViewById(R.id.edt_account), "login8701");
        PayScreens.type(login.findViewById(R.id.edt_pwd), "pw8701");
        PayScreens.click(login.findViewById(R.id.btn_login));
        // The login screen finishes itself once the server accepts the account and password.
        PayScreens.waitUntil("the login", login::isFinishing);
        // Robolectric does not deliver an activity result by itself, so the login's result code
        // and intent are passed to the pay page here.
        shadowOf(page).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // The card form is checked only after the page has taken the login's result.
        PayScreens.waitUntil("the card form", () -> page.findViewById(R.id.qcoin_card_no) != null
                && page.findViewById(R.id.qcoin_card_no).isShown());
        // The server has now attached the order to the user who logged in.
        assertEquals(user, order.user);
        PayScreens.type(page.findViewById(R.id.qcoin_card_no), "QH87010001");
        PayScreens.type(page.findViewById(R.id.qcoin_card_pwd), "pw870101");
        PayScreens.click(page.findViewById(R.id.qcoin_card_pay_immediate));
        PayScreens.waitForScreen(com.valvifen.qihoopay.plugin.page.ResultPage.class);
        assertEquals("S", order.status);
        // The 2000 fen card pays the 1250 fen order and the 750 fen left goes to the balance:
        // 7.50.
        assertEquals("7.50", user.balance);
        // The login button is gone or hidden once a user is logged in.
        assertTrue(page.findViewById(R.id.btn_login) == null || !page.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void aNewUserRegistersFromThePayPageAndTheOrderIsTheirs() throws Exception {
        // An 800 fen order with no user, again limited to the Q-coin card mode.
        PayOrder order = server.newPayOrder(null, 800, "游戏道具", null);
        order.payModes.clear();
        order.payModes.add("QHCARD");
        MainActivity page = PayScreens.pay(order, new ArrayList<>());

        PayScreens.click(page.findViewById(R.id.btn_regist));
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 20 && (started == null
                || !RegistActivity.class.getName().equals(started.intent.getComponent().getClassName())); i++) {
            started = shadowOf(page).getNextStartedActivityForResult();
        }
        RegistActivity regist = PayScreens.open(RegistActivity.class, started.intent);
        // The first clickable span in the agreement text opens the user agreement as a web page,
        // which is checked by its title.
        android.widget.TextView agreement = regist.findViewById(R.id.tv_user_agree);
        ((android.text.Spanned) agreement.getText()).getSpans(0, agreement.length(),
                android.text.style.ClickableSpan.class)[0].onClick(agreement);
        assertTrue(PluginWebPagesTest.shown(AppRun.nextStarted()).contains("<title>用户协议</title>"));
        PayScreens.type(regist.findViewById(R.id.edt_account), "13912348702");
        PayScreens.click(regist.findViewById(R.id.btn_sms));
        // The SMS code is read back from the server, which records the code it sends to each
        // number.
        PayScreens.waitUntil("the SMS code", () -> server.smsCode("13912348702") != null);
        PayScreens.type(regist.findViewById(R.id.edt_pwd), "abc8702x");
        PayScreens.type(regist.findViewById(R.id.edt_pwd_repeat), "abc8702x");
        PayScreens.type(regist.findViewById(R.id.edt_sms), server.smsCode("13912348702"));
        ((android.widget.CheckBox) regist.findViewById(R.id.cbox)).setChecked(true);
        PayScreens.click(regist.findViewById(R.id.btn_regist));
        PayScreens.waitUntil("the registration", regist::isFinishing);
        // As with the login, the registration's result is handed to the pay page by hand.
        shadowOf(page).receiveResult(started.intent, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());

        PayScreens.waitUntil("the card form", () -> page.findViewById(R.id.qcoin_card_no) != null
                && page.findViewById(R.id.qcoin_card_no).isShown());
        // The order now belongs to the user the server holds under the phone number used as the
        // login name.
        assertEquals(server.userByLoginName("13912348702"), order.user);
    }
}
