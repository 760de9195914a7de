/*
 * Pays orders with prepaid cards on the pay page and checks the card and amount rules. payPage
 * makes a new user and saves them as the app's user. It then limits the order to one mode and
 * waits for that tab. The tests fill that mode's number and password fields and press its pay
 * button. expectResult waits for the result page, dismisses it and checks that the app's callback
 * got true. The server's card records show whether a card was used, and what the card leaves over
 * goes to the user's balance. The rules test feeds bad input and reads back the toast or dialog
 * each case brings.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.ResultPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PayOrder;
import stubserver.PluginExtraEndpoints.PrepaidCard;
import stubserver.StubUser;

/** Paying with prepaid cards from the pay page: Q-coin, mobile, Junnet and game cards, their rules. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidCardPayTest extends AppTestBase {

    /** A new user's order payable by the mode only, the pay page open on its tab. */
    static MainActivity payPage(String qid, long amountFen, String mode, List<Boolean> results, List<PayOrder> order)
            throws Exception {
        // The login name is "payer" followed by the qid.
        StubUser user = server.addUser(qid, "payer" + qid, "pw");
        AppRun.saveUser(user);
        PayOrder made = server.newPayOrder(user, amountFen, "游戏道具", null);
        made.payModes.clear();
        made.payModes.add(mode);
        // The order is handed back through the list, since the method returns the page.
        order.add(made);
        MainActivity page = PayScreens.pay(made, results);
        // pay returns once the order is in; this also waits until the mode's tab is current, so
        // that its fields are there.
        PayScreens.waitUntil("the " + mode + " tab", () -> mode.equals(page.currentPayMode));
        return page;
    }

    /** Picks the row of the game card overlay's list that shows the text. */
    static void pick(MainActivity page, String text) throws Exception {
        ListView list = page.findViewById(R.id.lv_list);
        // Only rows laid out now are searched, so the wanted text must be on screen; the position
        // passed adds the first visible position to the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                // Settling lets the overlay close and the choice reach the page.
                AppRun.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + AppRun.texts(list));
    }

    static void expectResult(List<Boolean> results) throws Exception {
        ResultPage result = PayScreens.waitForScreen(ResultPage.class);
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("充值卡已提交"));
        PayScreens.click(result.findViewById(R.id.result_page_bt));
        // The callback runs only after the result page's button is pressed, and it must hold a
        // single true.
        PayScreens.waitUntil("the callback", () -> !results.isEmpty());
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void qcoinCardPaysAndTheRestGoesToTheBalance() throws Exception {
        // A 5000 fen card against a 1250 fen order leaves 3750 fen, so 37.50 goes to the balance.
        PrepaidCard card = server.pluginExtra.addPrepaidCard("QHCARD", "QH12345678", "pw123456", 5000);
        List<Boolean> results = new ArrayList<>();
        List<PayOrder> order = new ArrayList<>();
        MainActivity page = payPage("8301", 1250, "QHCARD", results, order);

        PayScreens.type(page.findViewById(R.id.qcoin_card_no), "QH12345678");
        PayScreens.type(page.findViewById(R.id.qcoin_card_pwd), "pw123456");
        PayScreens.click(page.findViewById(R.id.qcoin_card_pay_immediate));

        expectResult(results);
        assertEquals("S", order.get(0).status);
        assertTrue(card.used);
        assertEquals("37.50", order.get(0).user.balance);
    }

    @Test
    public void mobileCardPaysWithTheChosenFaceValue() throws Exception {
        PrepaidCard card = server.pluginExtra.addPrepaidCard("MPCARD", "13512345678901234", "123456789012", 3000);
        List<Boolean> results = new ArrayList<>();
        List<PayOrder> order = new ArrayList<>();
        MainActivity page = payPage("8302", 2500, "MPCARD", results, order);

        // The face value chosen must match the card: 30元 for the 3000 fen card. Against the 2500
        // fen order, 500 fen is left, which shows as 5.00.
        PayScreens.clickText(page.findViewById(R.id.mc_amount_ll_big), "30元");
        PayScreens.type(page.findViewById(R.id.mc_cardnum_big), "13512345678901234");
        PayScreens.type(page.findViewById(R.id.mc_cardpwd_big), "123456789012");
        PayScreens.click(page.findViewById(R.id.mc_pay_big));

        expectResult(results);
        assertTrue(card.used);
        assertEquals("5.00", order.get(0).user.balance);
    }

    @Test
    public void junnetCardPays() throws Exception {
        // The 1000 fen card exactly covers the 1000 fen order, so no balance is checked.
        PrepaidCard card = server.pluginExtra.addPrepaidCard("JNCARD", "JN0000111122", "333344445555", 1000);
        List<Boolean> results = new ArrayList<>();
        List<PayOrder> order = new ArrayList<>();
        MainActivity page = payPage("8303", 1000, "JNCARD", results, order);

        PayScreens.type(page.findViewById(R.id.jun_card_no), "JN0000111122");
        PayScreens.type(page.findViewById(R.id.jun_card_pwd), "333344445555");
        PayScreens.click(page.findViewById(R.id.jun_pay_immediate));

        expectResult(results);
        assertTrue(card.used);
    }

    @Test
    public void gameCardOfTheTypeAndValueChosenPays() throws Exception {
        PrepaidCard card = server.pluginExtra.addPrepaidCard("WMCARD", "A123456789", "123456789012345", 3000);
        List<Boolean> results = new ArrayList<>();
        List<PayOrder> order = new ArrayList<>();
        MainActivity page = payPage("8304", 1800, "GCARD", results, order);
        // The game card page opens with 盛大卡 and 30元 already chosen, before any pick.
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("盛大卡", "30元")));

        // The card type and the face value are each chosen from the overlay list, which is opened
        // by its own view.
        PayScreens.click(page.findViewById(R.id.tv_bank));
        pick(page, "完美一卡通");
        PayScreens.click(page.findViewById(R.id.tv_amount_yuan));
        pick(page, "30元");
        PayScreens.type(page.findViewById(R.id.et_card_no), "A123456789");
        PayScreens.type(page.findViewById(R.id.et_card_pwd), "123456789012345");
        PayScreens.click(page.findViewById(R.id.btn_pay_immediate));

        expectResult(results);
        assertTrue(card.used);
        // 3000 fen less the 1800 fen order leaves 1200 fen, shown as 12.00.
        assertEquals("12.00", order.get(0).user.balance);
    }

    /** The pay button pressed with this number and password; the toast or dialog text it brings. */
    private static String tryPay(MainActivity page, int number, int pwd, int pay, String no, String password,
            boolean dialog) throws Exception {
        PayScreens.type(page.findViewById(number), no);
        PayScreens.type(page.findViewById(pwd), password);
        PayScreens.click(page.findViewById(pay));
        // Settled so that the server's reply, toast or dialog, is in before it is read.
        AppRun.settle();
        if (dialog) {
            // The dialog's texts are taken before OK closes it, and the second text is returned.
            List<String> texts = PayScreens.dialogTexts();
            PayScreens.clickDialogButton("确定");
            return texts.get(1);
        }
        // Without a dialog, the text of the last toast is returned.
        return PayScreens.toast();
    }

    @Test
    public void cardNumberAndPasswordRulesAndTheServersRefusals() throws Exception {
        // One card already marked used and one worth 500 fen, less than the 1250 fen order, bring
        // the server's two dialog refusals.
        server.pluginExtra.addPrepaidCard("QHCARD", "QH00000001", "pw000001", 5000).used = true;
        server.pluginExtra.addPrepaidCard("QHCARD", "QH00000002", "pw000002", 500);
        List<PayOrder> order = new ArrayList<>();
        MainActivity qh = payPage("8305", 1250, "QHCARD", new ArrayList<>(), order);
        int no = R.id.qcoin_card_no;
        int pwd = R.id.qcoin_card_pwd;
        int pay = R.id.qcoin_card_pay_immediate;
        // Empty and badly formed numbers and passwords come first, each reported in a toast.
        assertEquals("请输入卡号", tryPay(qh, no, pwd, pay, "", "pw000001", false));
        assertEquals("卡号格式不正确", tryPay(qh, no, pwd, pay, "QH-1", "pw000001", false));
        assertEquals("请输入密码", tryPay(qh, no, pwd, pay, "QH00000001", "", false));
        assertEquals("密码格式不正确", tryPay(qh, no, pwd, pay, "QH00000001", "pw 1", false));
        // A well-formed wrong password is refused with a toast, while the used card and the short
        // balance come as dialogs.
        assertEquals("卡号或密码错误，请重新输入", tryPay(qh, no, pwd, pay, "QH00000001", "pw000009", false));
        assertEquals("该卡已被使用", tryPay(qh, no, pwd, pay, "QH00000001", "pw000001", true));
        assertEquals("卡内余额不足以支付本订单", tryPay(qh, no, pwd, pay, "QH00000002", "pw000002", true));
        // No refusal pays the order, which stays in status W.
        assertEquals("W", order.get(0).status);
        // Every screen is closed before the next mode's page opens.
        AppRun.closeAll();

        server.pluginExtra.addPrepaidCard("MPCARD", "13500000000000003", "123456789012", 5000);
        MainActivity mp = payPage("8306", 1250, "MPCARD", new ArrayList<>(), order);
        no = R.id.mc_cardnum_big;
        pwd = R.id.mc_cardpwd_big;
        pay = R.id.mc_pay_big;
        // A 9-digit number fails the mobile card's format, while the 17-digit one below passes it.
        assertEquals("卡号格式不正确", tryPay(mp, no, pwd, pay, "135000000", "123456789012", false));
        PayScreens.clickText(mp.findViewById(R.id.mc_amount_ll_big), "30元");
        // Choosing 30元 for the 5000 fen card brings the face value mismatch dialog.
        assertEquals("卡面额与所选面额不符", tryPay(mp, no, pwd, pay, "13500000000000003", "123456789012", true));
        AppRun.closeAll();

        MainActivity gc = payPage("8307", 1250, "GCARD", new ArrayList<>(), order);
        no = R.id.et_card_no;
        pwd = R.id.et_card_pwd;
        pay = R.id.btn_pay_immediate;
        // For game cards, a 5-digit number and a 4-character password each fail with a toast; the
        // well-formed pair after them is refused with a toast too.
        assertEquals("请输入正确的卡号", tryPay(gc, no, pwd, pay, "12345", "12345678", false));
        assertEquals("请输入正确的密码", tryPay(gc, no, pwd, pay, "123456789012345", "1234", false));
        assertEquals("卡号或密码错误，请重新输入", tryPay(gc, no, pwd, pay, "123456789012345", "12345678", false));
    }
}
