/*
 * Checks the bound bank card pages reached from the pay page's menu. It covers the card list by
 * type, the unbind page with its limits, and how the pay page's own card list follows an unbind.
 * The helpers find a clickable row by its text, dismiss the quick-pay dialog the pay page opens
 * over a bound card, and read the last four digits the pay page holds. The first test unbinds one
 * of two cards and follows the change back to the pay page. The second unbinds the only card, then
 * tries the same unbind again.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.MyBankCardPage;
import com.valvifen.qihoopay.plugin.page.MyUnBindCardPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayOrder;
import stubserver.PluginEndpoints;
import stubserver.StubUser;

/** My bank cards from the pay page's menu: the cards by type, unbinding one, the pay page after. */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardsTest extends AppTestBase {

    /** The clickable view around the text. */
    static View clickableAround(View root, String text) {
        // The text may sit in a plain TextView inside the row, so the walk climbs the parents
        // until one has a click listener; the found view itself is returned if it already has one.
        View view = PayScreens.find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The quick-pay dialog of the default card declined, for the pay page under it. */
    static void declineQuickPay() {
        // Cancel goes to the quick-pay dialog first; the OK pressed next goes to whichever dialog
        // is shown last after that.
        PayScreens.clickDialogButton("取消");
        PayScreens.clickDialogButton("确定");
    }

    private static List<String> cardsShown(MainActivity page) {
        List<String> numbers = new ArrayList<>();
        // Reads the cards from payConfig, so the page must have its order loaded, which
        // PayScreens.pay waits for; the list keeps payConfig's order.
        for (Object card : page.payConfig.bankCard.cards) {
            numbers.add(((BindBankCardModel) card).cardLastNo);
        }
        return numbers;
    }

    @Test
    public void aCardUnboundFromMyCardsIsGoneFromThePayPage() throws Exception {
        StubUser user = server.addUser("8201", "cards8201", "pw");
        // Type "2" is shown as a debit card and "1" as a credit card on the cards page below.
        PluginEndpoints.BankCard debit = server.plugin.addBankCard("6222020000001111", "ICBC", "工商银行", "2",
                "张三", "110101199001011234", "13800000001", 100000);
        PluginEndpoints.BankCard credit = server.plugin.addBankCard("6225880000002222", "CMB", "招商银行", "1",
                "张三", "110101199001011234", "13800000001", 500000);
        server.plugin.bind(user, debit);
        server.plugin.bind(user, credit);
        // Saving the user makes the app logged in as them before the order is paid.
        AppRun.saveUser(user);
        PayOrder order = server.newPayOrder(user, 1250, "360币充值", null);
        MainActivity page = PayScreens.pay(order, new ArrayList<>());
        // The cards appear in the order they were bound.
        assertEquals(Arrays.asList("1111", "2222"), cardsShown(page));
        declineQuickPay();

        Intent intent = TransactionListTest.openFromMenu(page, "我的银行卡");
        MyBankCardPage cards = PayScreens.open(MyBankCardPage.class, intent);
        List<String> texts = AppRun.texts(cards.getWindow().getDecorView());
        // Passing texts.toString() as the message prints every text on the page when the check
        // fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("cards8201", "储蓄卡", "信用卡", "工商银行", "1111")));

        // Clicking the debit card's row opens its unbind page.
        PayScreens.click(clickableAround(cards.getWindow().getDecorView(), "工商银行"));
        MyUnBindCardPage unbind = PayScreens.open(MyUnBindCardPage.class, AppRun.nextStarted());
        texts = AppRun.texts(unbind.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("cards8201", "单笔限额", "¥5000.00", "单日限额",
                "¥10000.00", "单月限额", "¥50000.00")));
        PayScreens.click(unbind.findViewById(R.id.unbind_immediate));
        PayScreens.waitUntil("the card unbound", unbind::isFinishing);
        // The server keeps only the credit card, held by its full number.
        assertEquals(Arrays.asList("6225880000002222"), server.plugin.boundCards(user));
        // The open card list drops the card when the unbind page closes, without being reopened.
        assertFalse(AppRun.texts(cards.getWindow().getDecorView()).contains("1111"));

        PayScreens.pressBack(cards);
        assertTrue(cards.isFinishing());
        // Leaving the cards page makes the pay page reload its cards, so only 2222 remains.
        assertEquals(Arrays.asList("2222"), cardsShown(page));
        assertFalse(AppRun.texts(page.getWindow().getDecorView()).toString().contains("1111"));
    }

    @Test
    public void aCardUnboundElsewhereIsRefusedAndTheLastCardGoneShowsNoCards() throws Exception {
        StubUser user = server.addUser("8202", "cards8202", "pw");
        PluginEndpoints.BankCard debit = server.plugin.addBankCard("6222020000003333", "ICBC", "工商银行", "2",
                "李四", "110101199001015678", "13800000002", 100000);
        server.plugin.bind(user, debit);
        AppRun.saveUser(user);
        MainActivity page = PayScreens.pay(server.newPayOrder(user, 500, "游戏点卡", null), new ArrayList<>());
        declineQuickPay();
        MyBankCardPage cards = PayScreens.open(MyBankCardPage.class, TransactionListTest.openFromMenu(page, "我的银行卡"));
        PayScreens.click(clickableAround(cards.getWindow().getDecorView(), "工商银行"));
        MyUnBindCardPage unbind = PayScreens.open(MyUnBindCardPage.class, AppRun.nextStarted());

        PayScreens.click(unbind.findViewById(R.id.unbind_immediate));
        PayScreens.waitUntil("the card unbound", unbind::isFinishing);
        // With no card left, the list's empty view is shown.
        assertTrue(cards.findViewById(R.id.my_bank_card_page_no_bank_cards).isShown());

        // The unbind page is opened again from its own intent, for the card just unbound, so the
        // server refuses the request.
        MyUnBindCardPage again = PayScreens.open(MyUnBindCardPage.class, unbind.getIntent());
        PayScreens.click(again.findViewById(R.id.unbind_immediate));
        // The refusal comes as a toast whose view holds the message, and the page stays open.
        PayScreens.waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null
                && AppRun.texts(ShadowToast.getLatestToast().getView()).contains("该银行卡不存在或已解绑"));
        assertFalse(again.isFinishing());
    }
}
