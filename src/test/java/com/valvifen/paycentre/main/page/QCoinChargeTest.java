/*
 * Drives Q-coin charge from the home tile or the account tab's menu into CenChargeActivity, then
 * checks the amount rules, the order the stub server makes and the pay intent handed to the
 * plug-in. Payments made through the plug-in are followed back to the home: the result code, the
 * success broadcast and the refreshed balance. Two tests check how the charge screen treats its
 * callers: another app with the wrong key, and launch actions given to the splash screen.
 */
package com.valvifen.paycentre.main.page;

import static com.valvifen.paycentre.AppRun.openHome;
import static com.valvifen.paycentre.AppRun.server;
import static com.valvifen.paycentre.AppRun.waitUntil;
import static com.valvifen.paycentre.main.page.ChargeScreens.loggedIn;
import static com.valvifen.paycentre.main.page.ChargeScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.PayOrder;
import stubserver.StubUser;

/** Q-coin charge from the home: the order the server makes and the plug-in pays. */
@RunWith(RobolectricTestRunner.class)
public class QCoinChargeTest extends AppTestBase {

    /**
     * Waits until the next activity started by this one carries the plug-in's pay action, then
     * takes it off the queue; peeking leaves the queue as it is, so the wait ends only if the pay
     * intent is the next one started from this activity. The other charge tests use it too.
     */
    static Intent payPageStarted(android.app.Activity activity) throws Exception {
        waitUntil("the pay page", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && "com.qihoopay.pay".equals(next.getAction());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tileChargeOf10StartsThePayPageWithTheOrder() throws Exception {
        StubUser user = loggedIn("3001");
        CenIndexTabActivity home = openHome();

        tap(home, home.getString(R.string.item_qcoincharge));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The tile starts the charge screen for a result with request code 1001; the account menu
        // uses 1002.
        assertEquals(1001, started.requestCode);
        CenChargeActivity charge = AppRun.open(CenChargeActivity.class, started.intent).get();
        // deleting the 1 of 1007 leaves 7: the leading zeros go and the cursor stays in the text
        charge.amountInput.setText("1007");
        charge.amountInput.getText().delete(0, 1);
        assertEquals("7", charge.amountInput.getText().toString());
        charge.amountInput.setText("1001");
        // 1001 is above the limit; the refusal comes from the server, not the screen, and no order
        // exists for the user afterwards.
        charge.findViewById(R.id.charge_button).performClick();
        waitUntil("the server's refusal", () -> "充值金额超出限额".equals(AppRun.toastText()));
        assertTrue(server.payOrders().stream().noneMatch(order -> order.user == user));

        // The 10 button sets the amount, so the order carries 1000 fen.
        charge.findViewById(R.id.amount_10).performClick();
        charge.findViewById(R.id.charge_button).performClick();

        Intent pay = payPageStarted(charge);
        PayOrder order = server.payOrder(pay.getStringExtra("token"));
        assertEquals(1000, order.amountFen);
        // The pay intent carries the order's token and secret key, and the order is still in
        // status W once handed to the plug-in.
        assertEquals(order.seckey, pay.getStringExtra("seckey"));
        assertSame(user, order.user);
        assertEquals("W", order.status);
    }

    /**
     * With another calling package and a key that does not match, the charge screen finishes as
     * soon as it is created.
     */
    @Test
    public void anotherAppWithAWrongKeyIsTurnedAway() {
        Intent intent = new Intent("com.valvifen.paycentre.intent.action.internal.qcoincharge")
                .setClass(AppRun.app(), CenChargeActivity.class).putExtra("appkey", "not its key");
        ActivityController<CenChargeActivity> controller = Robolectric.buildActivity(CenChargeActivity.class, intent);
        // Set before create, since the screen checks its caller while being created.
        shadowOf(controller.get()).setCallingPackage("com.example.other");
        assertTrue(controller.create().get().isFinishing());
        // Destroying the controller keeps the activity from outliving the test.
        controller.destroy();
    }

    @Test
    public void newUserChargesTenWithANewCardAndTheHomeBalanceRises() throws Exception {
        StubUser user = loggedIn("3002");
        CenIndexTabActivity home = openHome();
        // The second tab is the account tab, with the balance and the charge menu entry.
        home.findViewById(R.id.tab_item2).performClick();
        waitUntil("the balance", () -> AppRun.texts(home.getWindow().getDecorView()).contains("余额：0.00"));

        tap(home, home.getString(R.string.cen_main_menu_charge));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        CenChargeActivity charge = AppRun.open(CenChargeActivity.class, started.intent).get();
        charge.amountInput.setText("10");
        charge.findViewById(R.id.charge_button).performClick();
        // Pays the 10 yuan order with a new bank card through the plug-in.
        ChargeScreens.payWithNewCard(payPageStarted(charge), "6222021234563002", "小红", "13900133002");

        waitUntil("the charge screen to close", charge::isFinishing);
        // The charge screen ends with result code 1 and sends the ChargeSuccess broadcast.
        assertEquals(1, shadowOf(charge).getResultCode());
        assertTrue(shadowOf(AppRun.app()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.valvifen.paycentre.ChargeSuccess".equals(sent.getAction())));
        // Handing result 1 back to the home is what makes it fetch the new balance, 10.00.
        shadowOf(home).receiveResult(started.intent, 1, null);
        waitUntil("the new balance", () -> AppRun.texts(home.getWindow().getDecorView()).contains("余额：10.00"));
        // The card's balance once the 1000 fen order is paid.
        assertEquals(99000, server.plugin.bankCard("6222021234563002").balanceFen);
        assertEquals("360币10个", server.charges.records(user).get(0).product);
    }

    /** The account tab, once shown, follows the user info that the home's refresh after a tile charge brings. */
    @Test
    public void userInfoArrivingOnTheFirstTabShowsOnTheAccountTab() throws Exception {
        loggedIn("3004");
        CenIndexTabActivity home = openHome();
        home.findViewById(R.id.tab_item2).performClick();
        waitUntil("the balance", () -> AppRun.texts(home.getWindow().getDecorView()).contains("余额：0.00"));
        // Back to the first tab, so the charge happens while the account tab is built but hidden.
        home.findViewById(R.id.tab_item0).performClick();

        tap(home, home.getString(R.string.item_qcoincharge));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        CenChargeActivity charge = AppRun.open(CenChargeActivity.class, started.intent).get();
        charge.findViewById(R.id.amount_30).performClick();
        charge.findViewById(R.id.charge_button).performClick();
        ChargeScreens.payWithNewCard(payPageStarted(charge), "6222021234563004", "小红", "13900133004");
        waitUntil("the charge screen to close", charge::isFinishing);
        // The home gets whatever result code the charge screen set, as the system would deliver
        // it.
        shadowOf(home).receiveResult(started.intent, shadowOf(charge).getResultCode(), null);
        // The refresh stores the new user info in the application, 30.00 after the amount_30
        // order, before the account tab is shown again.
        waitUntil("the user info", () -> "30.00".equals(CenApplication.getUserInfo().m360CoinBalance));

        home.findViewById(R.id.tab_item2).performClick();
        waitUntil("the new balance", () -> AppRun.texts(home.getWindow().getDecorView()).contains("余额：30.00"));
    }

    /** Another app starts the pay centre with launch_action; the screen opens once the home is built. */
    @Test
    public void launchActionsOpenTheChargeScreensTheUserMayUse() throws Exception {
        StubUser user = loggedIn("3003");
        // The user's module switch hides flow charge, so the second launch must not open its
        // screen.
        user.moduleSwitches.put("isshow_trafficcharge", false);
        Intent launch = new Intent(AppRun.app(), CenSplashActivity.class)
                .putExtra("launch_action", "com.valvifen.paycentre.intent.action.qcoincharge");
        // The launch action waits until the home exists; the charge screen started then carries
        // the user's qid.
        AppRun.open(CenSplashActivity.class, launch);
        openHome();
        assertEquals("3003", ChargeScreens.started(CenChargeActivity.class).getStringExtra("qid"));

        // Closing every screen makes the second launch start again from the splash.
        AppRun.closeAll();
        launch.putExtra("launch_action", "com.valvifen.paycentre.intent.action.flowcharge");
        AppRun.open(CenSplashActivity.class, launch);
        CenIndexTabActivity home = openHome();
        waitUntil("the home", () -> AppRun.texts(home.getWindow().getDecorView()).contains(home.getString(R.string.item_qcoincharge)));
        // Drains every intent started so far; none may target CenMobileChargeActivity, the screen
        // flow charge opens.
        for (Intent next = AppRun.nextStarted(); next != null; next = AppRun.nextStarted()) {
            assertFalse(String.valueOf(next.getComponent()), next.getComponent() != null
                    && next.getComponent().getClassName().equals(CenMobileChargeActivity.class.getName()));
        }
    }
}
