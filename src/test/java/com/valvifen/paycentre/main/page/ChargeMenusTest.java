/*
 * Checks the overflow menus of the coin and mobile charge screens against the server's plug-in
 * stub and the help page it serves. One test binds two cards in the stub, lists them through the
 * menu, cancels one unbind and confirms another, checking the stub's bound list each time. The
 * other follows the menu into the bills screen and the help web page, fetches that page's HTML
 * over HTTP to check its app links, then hands those links to the web view's client as taps would
 * and checks which screen each starts. Screens are opened from the intents the app records, so
 * each check depends on the order of the taps before it.
 */
package com.valvifen.paycentre.main.page;

import static com.valvifen.paycentre.AppRun.openHome;
import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.AppRun.waitUntil;
import static com.valvifen.paycentre.main.page.ChargeScreens.loggedIn;
import static com.valvifen.paycentre.main.page.ChargeScreens.openStarted;
import static com.valvifen.paycentre.main.page.ChargeScreens.started;
import static com.valvifen.paycentre.main.page.ChargeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PluginEndpoints;
import stubserver.StubUser;

/** The charge screens' menus: bills, the charge bank cards, the help page and its links. */
@RunWith(RobolectricTestRunner.class)
public class ChargeMenusTest extends AppTestBase {

    /**
     * Reads the texts under the activity's decor view through AppRun.texts, so a screen can be
     * matched by the strings it shows.
     */
    private static List<String> texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /**
     * The tile starts the charge screen for a result, so the intent comes from the home's
     * for-result record, not AppRun.nextStarted.
     */
    private static CenChargeActivity openQCoinCharge(CenIndexTabActivity home) throws Exception {
        tap(home, home.getString(R.string.item_qcoincharge));
        return AppRun.open(CenChargeActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).get();
    }

    @Test
    public void bankCardsListedAndOneUnbound() throws Exception {
        StubUser user = loggedIn("5001");
        // Both cards share holder, ID and phone and differ in number, bank and the type code
        // passed fourth.
        PluginEndpoints.BankCard debit = server.plugin.addBankCard("6222020000001234", "ICBC", "工商银行", "2", "小红",
                "110101199001011234", "13900135001", 100000);
        PluginEndpoints.BankCard credit = server.plugin.addBankCard("4392250000005678", "CMB", "招商银行", "1", "小红",
                "110101199001011234", "13900135001", 500000);
        // Both are bound before the home opens, so the card list loads them together.
        server.plugin.bind(user, debit);
        server.plugin.bind(user, credit);
        CenIndexTabActivity home = openHome();
        CenChargeActivity charge = openQCoinCharge(home);

        // cen_right_btn opens the menu, whose entries are then tapped by their string texts.
        charge.findViewById(R.id.cen_right_btn).performClick();
        tap(charge, charge.getString(R.string.cen_menu_charge_bank));
        CenChargeBankCardActivity cards = openStarted(CenChargeBankCardActivity.class);
        // A card shows as its bank name and the last four digits of its number, e.g.
        // 6222020000001234 gives 尾号1234.
        waitUntil("the cards", () -> texts(cards).containsAll(List.of("工商银行", "尾号1234", "招商银行", "尾号5678")));
        assertTrue(texts(cards).containsAll(List.of(cards.getString(R.string.cen_charge_card_title),
                cards.getString(R.string.cen_other_card_title))));

        // The first tap is cancelled in its dialog; only the second one, below, confirms the
        // unbind.
        tap(cards, "招商银行");
        ChargeScreens.tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cards.getString(R.string.cen_unbind_card_cancel));
        // Checked without waiting, since a cancel must leave both cards bound in the stub.
        assertEquals(2, server.plugin.boundCards(user).size());
        tap(cards, "招商银行");
        List<String> dialog = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains(cards.getString(R.string.cen_unbind_card_message)));
        ChargeScreens.tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cards.getString(R.string.cen_unbind_card_ok));
        waitUntil("the card gone", () -> !texts(cards).contains("招商银行"));
        // Only the first card stays bound, and once the second is gone the other-cards heading is
        // no longer shown.
        assertEquals(List.of("6222020000001234"), server.plugin.boundCards(user));
        assertFalse(texts(cards).contains(cards.getString(R.string.cen_other_card_title)));
    }

    @Test
    public void menusOpenBillsAndTheHelpPageWhoseLinksOpenTheChargeScreens() throws Exception {
        loggedIn("5002");
        CenIndexTabActivity home = openHome();
        CenChargeActivity charge = openQCoinCharge(home);

        charge.findViewById(R.id.cen_right_btn).performClick();
        tap(charge, charge.getString(R.string.cen_menu_charge_history));
        // The bills entry is checked only through the started intent's title extra; the screen is
        // never opened.
        assertEquals(charge.getString(R.string.cen_trade_bill_title),
                started(CenTradeBillActivity.class).getStringExtra("title"));

        charge.findViewById(R.id.cen_right_btn).performClick();
        tap(charge, charge.getString(R.string.cen_menu_charge_wallet));
        CenWapPayPage help = openStarted(CenWapPayPage.class);
        WebView web = help.webView;
        // The shadow web view records the last URL it was asked to load, here the server's
        // /app/helpIndex path.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.url() + "/app/helpIndex", url);
        assertTrue(texts(help).contains(help.getString(R.string.cen_help_index_title)));
        String page;
        // The shadow web view renders nothing, so the page's HTML is fetched straight from the
        // same URL to check its links.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("href=\"qihoo360pay://qcoincharge\"") && page.contains("href=\"qihoo360pay://flowcharge\""));

        // the page's links, as the user taps them
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qihoo360pay://qcoincharge");
        // The coin charge screen gets the logged-in qid, 5002, as its qid extra.
        assertEquals("5002", started(CenChargeActivity.class).getStringExtra("qid"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qihoo360pay://flowcharge");
        // The flow link opens the mobile charge screen with the FLOW charge type.
        assertEquals(ChargeType.FLOW, started(CenMobileChargeActivity.class).getSerializableExtra("charge_type"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/app/help");
        assertEquals(server.url() + "/app/help", shadowOf(web).getLastLoadedUrl());

        // the mobile charge menu: the same cards and help
        CenMobileChargeActivity mobile = AppRun.open(CenMobileChargeActivity.class,
                CenMobileChargeActivity.createIntent(home, ChargeType.MOBILE)).get();
        // The mobile screen is opened in MOBILE type straight from createIntent, to check that its
        // menu offers the same card and help entries.
        mobile.findViewById(R.id.cen_right_btn).performClick();
        tap(mobile, mobile.getString(R.string.cen_menu_charge_bank));
        started(CenChargeBankCardActivity.class);
        mobile.findViewById(R.id.cen_right_btn).performClick();
        tap(mobile, mobile.getString(R.string.cen_help_index_title));
        // The mobile menu's help entry starts the web page with the same help index URL in its url
        // extra.
        assertEquals(server.url() + "/app/helpIndex", started(CenWapPayPage.class).getStringExtra("url"));
    }
}
