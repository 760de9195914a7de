/*
 * Tests Alipay payment from the plugin pay page against the stub server. alipayTab makes a user
 * and an order of 1250, limited to the given pay modes, opens the pay page and waits for the
 * Alipay offer. Tests then pay either in the app mode or, through useWebCashier, in the web
 * cashier page. They check the dialog text, the order status on the stub (W unpaid, S paid) and
 * the caller's results list.
 */
package com.valvifen.qihoopay.plugin;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.ResultPage;
import com.valvifen.qihoopay.plugin.page.WapPayPage;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.PayOrder;
import stubserver.StubUser;

/**
 * Paying with Alipay from the pay page, in its app (ZFB) or its web cashier (ZFBWAP). Alipay's
 * stand-in answers cancelled; a test sets it to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest extends AppTestBase {

    @After
    public void closeScreens() {
        // The flag is reset here rather than in the test, so a failed assertion still leaves the
        // next test with the cancelling default.
        server.pluginExtra.setAlipayPays(false);
        AppRun.closeAll();
    }

    /**
     * order and results are out-parameters: the new order is appended to order so the test can
     * read its status later, and results receives the pay callbacks. The modes replace the order's
     * pay modes, so "ZFB" alone leaves only the Alipay app.
     */
    static MainActivity alipayTab(String qid, List<PayOrder> order, List<Boolean> results, String... modes)
            throws Exception {
        StubUser user = server.addUser(qid, "payer" + qid, "pw");
        AppRun.saveUser(user);
        PayOrder made = server.newPayOrder(user, 1250, "会员月卡", null);
        made.payModes.clear();
        made.payModes.addAll(Arrays.asList(modes));
        order.add(made);
        MainActivity page = PayScreens.pay(made, results);
        PayScreens.waitUntil("Alipay offered at once", () -> PayScreens.dialogTexts() != null
                && PayScreens.dialogTexts().contains("支付宝支付"));
        return page;
    }

    @Test
    public void alipayAppAnswersCancelledAndTheOrderStaysUnpaid() throws Exception {
        List<PayOrder> order = new ArrayList<>();
        alipayTab("8501", order, new ArrayList<>(), "ZFB");
        PayScreens.clickDialogButton("立即支付");
        PayScreens.waitUntil("Alipay's answer", () -> PayScreens.dialogTexts() != null
                && PayScreens.dialogTexts().contains("支付未完成"));
        // W on the stub means the cancelled answer left the order unpaid.
        assertEquals("W", order.get(0).status);
    }

    @Test
    public void alipayAppSetToPayEndsInTheSuccessResult() throws Exception {
        server.pluginExtra.setAlipayPays(true);
        List<PayOrder> order = new ArrayList<>();
        List<Boolean> results = new ArrayList<>();
        MainActivity page = alipayTab("8502", order, results, "ZFB");
        MyBankCardsTest.declineQuickPay();
        PayScreens.click(page.findViewById(R.id.zfb_way));
        ResultPage result = PayScreens.waitForScreen(ResultPage.class);
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("支付成功"));
        assertEquals("S", order.get(0).status);
        PayScreens.click(result.findViewById(R.id.result_page_bt));
        PayScreens.waitUntil("the callback", () -> !results.isEmpty());
        // Pressing the result page's button ends the flow, and the callback then receives exactly
        // one true.
        assertEquals(Arrays.asList(true), results);
    }

    /** The web cashier the pay page opened: its page fetched as the WebView does, its script run. */
    private static void useWebCashier(MainActivity page) throws Exception {
        PayScreens.click(page.findViewById(R.id.zfb_wap_way));
        // Polls up to 100 rounds of settle, skipping other started activities until the web
        // cashier's appears; if it never does, the next line fails on a null or wrong intent.
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && (started == null
                || !WapPayPage.class.getName().equals(started.intent.getComponent().getClassName())); i++) {
            AppRun.settle();
            started = shadowOf(page).getNextStartedActivityForResult();
        }
        // The cashier is opened by hand from the recorded intent, since Robolectric only records
        // activity starts.
        WapPayPage cashier = PayScreens.open(WapPayPage.class, started.intent);
        WebView web = TransactionListTest.find(cashier.getWindow().getDecorView(), WebView.class, w -> true);
        // The shadow WebView records the URL instead of loading it, and that URL must point at the
        // stub's alipay wap path.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/alipay/wap?"));
        // The title bar's back at the history's start asks to leave; 取消 stays on the cashier.
        CustomTitlebar titlebar = TransactionListTest.find(cashier.getWindow().getDecorView(), CustomTitlebar.class, t -> true);
        PayScreens.click(titlebar.getChildAt(1));
        assertTrue(PayScreens.dialogTexts().contains("确定要放弃本次支付吗？"));
        PayScreens.clickDialogButton("取消");
        assertFalse(cashier.isFinishing());
        String html;
        // The page is fetched directly and its script is not run; the test instead calls the
        // interface registered as "Android", calling paySuccess only when the HTML contains that
        // call, and then closePage.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        WapPayPage.JavaScriptInterface android = (WapPayPage.JavaScriptInterface) shadowOf(web).getJavascriptInterface("Android");
        if (html.contains("Android.paySuccess();")) {
            android.paySuccess();
        }
        android.closePage();
        AppRun.settle();
        assertTrue(cashier.isFinishing());
        // The cashier's result code and intent are passed back to the pay page by hand, because
        // Robolectric does not deliver the result between the two activities itself.
        shadowOf(page).receiveResult(started.intent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        AppRun.settle();
    }

    @Test
    public void alipayWebCashierCancelledThenSetToPay() throws Exception {
        List<PayOrder> order = new ArrayList<>();
        List<Boolean> results = new ArrayList<>();
        MainActivity page = alipayTab("8503", order, results, "ZFB", "ZFBWAP");
        MyBankCardsTest.declineQuickPay();
        // With ZFB and ZFBWAP both allowed, the pay page shows a single Alipay tab.
        assertEquals(Arrays.asList("支付宝"), PayPageTest.tabs(page));

        // The first round, with the cancelling default, ends in the unfinished-payment dialog, and
        // the order stays W.
        useWebCashier(page);
        assertTrue(PayScreens.dialogTexts().contains("支付未完成"));
        PayScreens.clickDialogButton("确定");
        assertEquals("W", order.get(0).status);

        server.pluginExtra.setAlipayPays(true);
        // The same page and cashier, now set to pay, take the same order to S.
        useWebCashier(page);
        ResultPage result = PayScreens.waitForScreen(ResultPage.class);
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("支付成功"));
        assertEquals("S", order.get(0).status);
    }
}
