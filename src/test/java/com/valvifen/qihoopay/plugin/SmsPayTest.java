/*
 * Covers SMS payment on the pay page: choosing a SIM on a dual-SIM phone, the pay SMS handed to
 * Robolectric's SmsManager shadow, its sent and delivery results, and the phone-number mode where
 * the server texts the user. sims() sets up the telephony shadows before a page opens. tab()
 * creates a user and an order narrowed to one pay mode and waits for that tab, and sent() and
 * paySms() read back the last multipart SMS. Tests then fire the SMS's PendingIntents by hand and
 * ask the stub server's pluginExtra endpoints whether the carrier got the text, checking order
 * status and the result page.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import org.robolectric.shadows.ShadowDialog;

import stubserver.PayOrder;
import stubserver.StubUser;

/** Paying by SMS from the pay page: the SIM chosen, the pay SMS sent, its delivery or the server asked after. */
@RunWith(RobolectricTestRunner.class)
public class SmsPayTest extends AppTestBase {

    /**
     * The phone's SIM cards: one is the phone's default card; two are one per slot, each with its
     * subscription id slot + 1.
     */
    public static void sims(String... imsis) {
        // Only filled on the multi-SIM path; with one SIM the active subscription list is never
        // set.
        List<android.telephony.SubscriptionInfo> infos = new ArrayList<>();
        TelephonyManager tm = AppRun.app().getSystemService(TelephonyManager.class);
        // Telephony messaging is switched on in every case, before the branch, so the page sees a
        // phone that can send texts.
        shadowOf(AppRun.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // A single IMSI goes on the default TelephonyManager, and the early return leaves no
        // subscription list, so the page sees a one-SIM phone.
        if (imsis.length == 1) {
            shadowOf(tm).setSubscriberId(imsis[0]);
            shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
            return;
        }
        for (int slot = 0; slot < imsis.length; slot++) {
            // Subscription ids start at 1: slot 0 gets id 1 and slot 1 gets id 2, which is why the
            // dual-SIM test reads sent(2) for the second card.
            infos.add(SubscriptionInfoBuilder.newBuilder().setId(slot + 1).setSimSlotIndex(slot).buildSubscriptionInfo());
            // Each card gets its own shadowed TelephonyManager, so each subscription id reports
            // its own IMSI and a ready SIM.
            TelephonyManager card = Shadow.newInstanceOf(TelephonyManager.class);
            shadowOf(card).setSubscriberId(imsis[slot]);
            shadowOf(card).setSimState(TelephonyManager.SIM_STATE_READY);
            shadowOf(tm).setTelephonyManagerForSubscriptionId(slot + 1, card);
        }
        // The list is set once after the loop, holding one entry per IMSI in slot order.
        shadowOf(AppRun.app().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(infos);
    }

    /** The pay SMS the SIM of the subscription sent, as the radio has it. */
    static ShadowSmsManager.TextMultipartParams sent(int subscriptionId) {
        // Reads the shadow of the per-subscription SmsManager, so a message sent through another
        // subscription or through the default manager is not seen here.
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(subscriptionId)).getLastSentMultipartTextMessageParams();
    }

    static MainActivity smsTab(String qid, List<PayOrder> order, List<Boolean> results) throws Exception {
        return tab(qid, "LCSMS", order, results);
    }

    static MainActivity tab(String qid, String mode, List<PayOrder> order, List<Boolean> results) throws Exception {
        StubUser user = server.addUser(qid, "payer" + qid, "pw");
        AppRun.saveUser(user);
        PayOrder made = server.newPayOrder(user, 1000, "游戏道具", null);
        // Clearing the modes and adding one leaves the order with only the tested mode, so the
        // page opens on that tab.
        made.payModes.clear();
        made.payModes.add(mode);
        // The order goes into the caller's list so its status can be checked later; a test that
        // opens two pages finds them at index 0 and 1.
        order.add(made);
        MainActivity page = PayScreens.pay(made, results);
        // The order is 1000, i.e. 10.00, the amount the confirm dialog quotes.
        PayScreens.waitUntil("the " + mode + " tab", () -> mode.equals(page.currentPayMode));
        return page;
    }

    @Test
    public void dualSimUserPicksTheSecondCardAndTheDeliveredSmsPays() throws Exception {
        sims("460001234567890", "460031234567891");
        List<PayOrder> order = new ArrayList<>();
        List<Boolean> results = new ArrayList<>();
        MainActivity page = smsTab("8401", order, results);
        // Both rows checked here are shown only because two SIMs were set up.
        assertTrue(page.findViewById(R.id.ly_yd).isShown() && page.findViewById(R.id.ly_dx).isShown());

        PayScreens.click(page.findViewById(R.id.pay_immediate));
        // With two SIMs the first pay click opens the SIM chooser dialog in place of the confirm
        // dialog.
        assertTrue(PayScreens.dialogTexts().contains("选择发送短信的手机卡"));
        // layout2 is the second card's row in the chooser; the dialog's own pay button then
        // confirms the choice.
        PayScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.layout2));
        PayScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.pay_immediate));
        PayScreens.waitUntil("the SMS confirm", () -> PayScreens.dialogTexts().contains("短信支付"));
        assertTrue(PayScreens.dialogTexts().contains("将发送一条短信完成支付，支付金额10.00元，是否继续？"));
        // Confirming is what sends the SMS, which sent(2) then finds on the second card's
        // subscription.
        PayScreens.clickDialogButton("确认支付");

        ShadowSmsManager.TextMultipartParams sms = sent(2);
        assertEquals("10659008", sms.getDestinationAddress());
        // Robolectric does not fire the sent PendingIntent itself, so the test sends RESULT_OK by
        // hand and settles the looper to let the plug-in react.
        sms.getSentIntents().get(0).send(AppRun.app(), Activity.RESULT_OK, null);
        AppRun.settle();
        // The joined parts are the whole message text; the assertion requires the stub carrier to
        // accept this text for this number.
        assertTrue(server.pluginExtra.carrierDelivers(sms.getDestinationAddress(), String.join("", sms.getParts())));
        // The delivery report is also fired by hand, and in this test it is what leads to the
        // result page.
        sms.getDeliveryIntents().get(0).send(AppRun.app(), Activity.RESULT_OK, null);

        ResultPage result = PayScreens.waitForScreen(ResultPage.class);
        AppRun.settle();
        // Drains every other started intent; none may start a second ResultPage, so the page
        // waited for above must be the only one.
        for (Intent next = AppRun.nextStarted(); next != null; next = AppRun.nextStarted()) {
            assertFalse("one result page", ResultPage.class.getName().equals(next.getComponent().getClassName()));
        }
        assertTrue(AppRun.texts(result.getWindow().getDecorView())
                .containsAll(Arrays.asList("支付短信已发送", "支付结果稍后将以短信通知")));
        assertEquals("S", order.get(0).status);
    }

    /** The SMS pay confirmed on a one-SIM phone: the pay SMS the radio has. */
    private static ShadowSmsManager.TextMultipartParams paySms(MainActivity page) throws Exception {
        // A one-SIM phone skips the chooser: the first pay click goes straight to the confirm
        // dialog.
        PayScreens.click(page.findViewById(R.id.pay_immediate));
        PayScreens.waitUntil("the SMS confirm", () -> PayScreens.dialogTexts().contains("短信支付"));
        PayScreens.clickDialogButton("确认支付");
        // With one SIM the message goes through the default SmsManager, not a per-subscription
        // one.
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
    }

    @Test
    public void withoutDeliveryReportThePlugInAsksTheServerAfterTenSeconds() throws Exception {
        sims("460021234567892");
        List<PayOrder> order = new ArrayList<>();
        MainActivity page = smsTab("8402", order, new ArrayList<>());
        ShadowSmsManager.TextMultipartParams sms = paySms(page);
        // This SIM's pay number differs from the one the dual-SIM test sees for its second card.
        assertEquals("10658008", sms.getDestinationAddress());
        // Only the sent result is fired; no delivery report follows, so the result must come from
        // the plug-in asking the server.
        sms.getSentIntents().get(0).send(AppRun.app(), Activity.RESULT_OK, null);
        AppRun.settle();
        server.pluginExtra.carrierDelivers(sms.getDestinationAddress(), String.join("", sms.getParts()));
        // the plug-in's countdown runs on a timer thread, in real time
        Intent started = null;
        // Up to 60 rounds, each settling and taking the next started intent, until one targets
        // ResultPage; if none does, started holds the last intent seen, or null.
        for (int i = 0; i < 60 && (started == null || !started.getComponent().getClassName().equals(ResultPage.class.getName())); i++) {
            AppRun.settle();
            started = AppRun.nextStarted();
        }

        ResultPage result = PayScreens.open(ResultPage.class, started);
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("支付结果稍后将以短信通知"));
        assertEquals("S", order.get(0).status);
    }

    @Test
    public void aSimOfNoChineseCarrierIsRefusedAndAFailedSendShowsTheFailure() throws Exception {
        // This SIM is refused by the page: no SMS is sent and a dialog says the card does not
        // support SMS pay.
        sims("310260000000000");
        List<PayOrder> order = new ArrayList<>();
        MainActivity page = smsTab("8403", order, new ArrayList<>());
        PayScreens.click(page.findViewById(R.id.pay_immediate));
        PayScreens.waitUntil("the refusal", () -> PayScreens.dialogTexts().contains("您的手机卡不支持短信支付"));
        PayScreens.clickDialogButton("确定");
        // Closes every screen so the second page starts fresh; the sims() call after it replaces
        // the phone's SIM.
        AppRun.closeAll();

        sims("460011234567893");
        // Reusing the order list puts this order at index 1, after the refused one at index 0.
        page = smsTab("8404", order, new ArrayList<>());
        ShadowSmsManager.TextMultipartParams sms = paySms(page);
        assertEquals("10655008", sms.getDestinationAddress());
        // The sent intent reports RESULT_ERROR_NO_SERVICE in place of OK, which brings up the
        // failure dialog and leaves the order at W.
        sms.getSentIntents().get(0).send(AppRun.app(), SmsManager.RESULT_ERROR_NO_SERVICE, null);
        PayScreens.waitUntil("the failure", () -> PayScreens.dialogTexts().contains("支付失败，请稍后重试"));
        assertEquals("W", order.get(1).status);
    }

    @Test
    public void phoneNumberPayIsConfirmedByTheReplyToTheServersText() throws Exception {
        List<PayOrder> order = new ArrayList<>();
        List<Boolean> results = new ArrayList<>();
        // OTSMS sends nothing from the phone: the server texts the entered number and waits for a
        // reply.
        MainActivity page = tab("8405", "OTSMS", order, results);
        PayScreens.click(page.findViewById(R.id.pay_immediate));
        // An empty number is caught on the page with a toast, at once.
        assertEquals("请输入手机号", PayScreens.toast());
        // Ten digits fail the format check on the page.
        PayScreens.type(page.findViewById(R.id.phone_no), "1380013800");
        PayScreens.click(page.findViewById(R.id.pay_immediate));
        assertEquals("手机号格式不正确", PayScreens.toast());
        // 17000138000 passes the format check but is refused after the tap; the test waits because
        // this toast comes later, not at once.
        PayScreens.type(page.findViewById(R.id.phone_no), "17000138000");
        PayScreens.click(page.findViewById(R.id.pay_immediate));
        PayScreens.waitUntil("the refusal", () -> "该手机号不支持话费支付，请重新输入".equals(PayScreens.toast()));

        PayScreens.type(page.findViewById(R.id.phone_no), "13800138000");
        PayScreens.click(page.findViewById(R.id.pay_immediate));
        // The result page opens before payment completes; the order stays W until the reply below.
        PayScreens.waitForScreen(ResultPage.class);
        assertEquals("您正在支付10.00元购买游戏道具，回复Y确认，费用计入话费", server.pluginExtra.textTo("13800138000"));
        assertEquals("W", order.get(0).status);
        // The Y reply from the texted phone is what moves the order to S.
        assertTrue(server.pluginExtra.replyFromPhone("13800138000", "Y"));
        assertEquals("S", order.get(0).status);
    }
}
