/*
 * Drives the game charge screen end to end under Robolectric against the shared stub server. Each
 * test logs a stub user in and seeds roles or charges on server.games. It opens the screen through
 * openCharge and checks the form, the summary dialog and the pay intent against what the stub
 * server recorded. openCharge, submit and confirm must run in that order, because confirm clicks
 * inside the dialog that submit returns and then reads the next started intent. Later tests carry
 * the flow into the pay plug-in's pages, the records screen and the app link that goes through the
 * splash screen.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenSplashActivity;
import com.valvifen.paycentre.main.page.GameScreens;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.SmsPayTest;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.ResultPage;
import com.zentero.framework.util.AppUtils;

import java.io.File;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import stubserver.GameEndpoints.Charge;
import stubserver.PayOrder;
import stubserver.StubUser;

/** The game charge: pick a game, its server, the role, the amount, then the plug-in pays. */
@RunWith(RobolectricTestRunner.class)
public class GameChargeTest extends AppTestBase {

    /** The charge screen from the home tile, loaded. */
    private static CenGameChargeActivity openCharge() throws Exception {
        // The home tile gives back the intent it would start; the assert makes sure the tile
        // points at the charge screen before that intent is opened.
        Intent intent = GameScreens.clickHomeTile("游戏充值");
        assertEquals(CenGameChargeActivity.class.getName(), intent.getComponent().getClassName());
        GameScreens.downloadService();
        CenGameChargeActivity screen = AppRun.open(CenGameChargeActivity.class, intent).get();
        // The selected server is filled in only after the screen opens, so callers wait for it
        // before they read or change the form.
        AppRun.waitUntil("the charge form", () -> screen.districtView != null && screen.districtView.getSelectedDistrict() != null);
        return screen;
    }

    /** Submit: the summary dialog, once the role is known. */
    private static Dialog submit(CenGameChargeActivity screen) throws Exception {
        screen.submitButton.performClick();
        // Waiting for the amount label, and not just any showing dialog, keeps a loading or error
        // dialog from being taken for the summary.
        AppRun.waitUntil("the summary", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("充值金额"));
        return ShadowDialog.getLatestDialog();
    }

    /** The summary confirmed: the pay page the app starts. */
    private static Intent confirm(CenGameChargeActivity screen, Dialog dialog) throws Exception {
        GameScreens.click(dialog.getWindow().getDecorView(), screen.getString(R.string.gamecharge_confirm_charge));
        // A one-slot array lets the lambda keep the intent it saw, since a lambda cannot assign a
        // local variable.
        Intent[] pay = new Intent[1];
        AppRun.waitUntil("the pay page", () -> (pay[0] = AppRun.nextStarted()) != null);
        return pay[0];
    }

    @Test
    public void newUserChargesARoleAndThePayPageStartsWithTheOrder() throws Exception {
        StubUser user = GameScreens.loggedIn("7101");
        // The user's role on game 1001, so the role query that runs on submit finds one; the
        // second test shows what happens without it.
        server.games.addRole(user.qid, "1001", "12", "逍遥剑客");
        CenGameChargeActivity screen = openCharge();
        View root = screen.getWindow().getDecorView();
        List<String> texts = AppRun.texts(root);
        // What the form shows on open: the first game, its first server and the 5 元 amount.
        assertTrue(texts.toString(), texts.contains("仙剑奇缘") && texts.contains("一区 龙腾") && texts.contains("5 元"));

        // the second server, from the server popup
        screen.districtView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameScreens.click(screen.districtView.getRootView(), "二区 虎跃");
        // 30 yuan from the amount sheet, after another amount was typed
        screen.inputView.getEditText().setText("20");
        screen.amountView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameScreens.click(screen.amountView.getRootView(), "30 元");
        assertEquals("30 元", screen.amountView.titleView.getText().toString());

        Dialog dialog = submit(screen);
        texts = AppRun.texts(dialog.getWindow().getDecorView());
        // 30 元 shows as 300 in the summary, and the role shown is the one the server's role query
        // returned.
        assertTrue(texts.toString(), texts.toString().contains("充值账号：逍遥剑客") && texts.toString().contains("充值所得：300元宝"));

        Intent pay = confirm(screen, dialog);
        // The pay intent carries the order's token and seckey, and the stub server looks the order
        // up by that token.
        assertEquals("com.qihoopay.pay", pay.getAction());
        PayOrder order = server.payOrder(pay.getStringExtra("token"));
        assertNotNull(order);
        assertEquals(order.seckey, pay.getStringExtra("seckey"));
        // 3000 fen is the 30 元 picked, times 100.
        assertEquals(3000, order.amountFen);
        Charge charge = server.games.charges(user.qid).get(0);
        assertEquals("二区 虎跃", charge.serverName);
        assertEquals("逍遥剑客", charge.role);
        // Before any payment the charge is on the server at status W; the paid flow further down
        // ends at S.
        assertEquals("W", charge.status);
    }

    @Test
    public void amountOverTheCapIsRefusedAndAServerWithoutARoleSaysSo() throws Exception {
        StubUser user = GameScreens.loggedIn("7102");
        CenGameChargeActivity screen = openCharge();
        // The order count is taken first, so the last check proves that neither refused submit
        // made a pay order.
        int orders = server.payOrders().size();

        screen.inputView.getEditText().setText("2500");
        // A typed amount clears the sheet's pick, so the title falls back to 其他金额.
        assertEquals("其他金额", screen.amountView.titleView.getText().toString());
        screen.submitButton.performClick();
        AppRun.settle();
        // Over the cap, submit shows the cap toast and clamps both the field and the selected
        // amount to 2000 instead of going on.
        assertEquals("单笔充值金额不能超过2000元", AppRun.toastText());
        assertEquals("2000", screen.inputView.getEditText().getText().toString());
        assertEquals(2000, screen.amountView.getSelectedAmount());

        // no role of this user on the first server: the role query finds none
        screen.submitButton.performClick();
        // No role was added for this user, so the role query fails with this toast and nothing is
        // charged.
        AppRun.waitUntil("the role query", () -> "该区服下没有找到您的角色".equals(AppRun.toastText()));
        assertEquals(orders, server.payOrders().size());
        assertTrue(server.games.charges(user.qid).isEmpty());
    }

    @Test
    public void gameFoundByQidListsTheUsersRolesAndChargedGamesComeFirst() throws Exception {
        StubUser user = GameScreens.loggedIn("7103");
        server.games.addRole(user.qid, "1002", "22", "卧龙");
        CenGameChargeActivity screen = openCharge();

        // the game popup: all games, no history yet
        screen.gameView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = AppRun.texts(screen.gameView.getRootView());
        // A user with no charges sees only the full game list, with no charged-games section.
        assertTrue(texts.toString(), texts.contains("全部游戏") && !texts.contains("充值过的游戏"));
        GameScreens.click(screen.gameView.getRootView(), "三国战记");
        // its servers are the user's roles (gameUserQuery)
        CenGameChargeActivity first = screen;
        // Picking the game loads its servers from the user's roles, so the server title becomes
        // the server of the 卧龙 role.
        AppRun.waitUntil("the roles", () -> "赤壁之战".contentEquals(first.districtView.titleView.getText()));
        assertEquals("卧龙", screen.districtView.getSelectedDistrict().role.roleName);

        // a paid charge: next time the game and its role come first
        confirm(screen, submit(screen));
        // Setting S on the server makes this a paid charge, which is what puts the game and its
        // server first next time.
        server.games.charges(user.qid).get(0).status = "S";
        // Closing everything and opening a fresh screen reloads the form from the server, so its
        // defaults reflect the paid charge.
        AppRun.closeAll();
        screen = openCharge();
        assertEquals("三国战记", screen.gameView.titleView.getText().toString());
        assertEquals("赤壁之战", screen.districtView.titleView.getText().toString());
        screen.gameView.performClick();
        // the popup asks for all games once its end shows
        View popup = screen.gameView.getRootView();
        // With a charge history the popup shows the charged games first; the full list appears
        // only after the popup's end is shown, hence the wait.
        AppRun.waitUntil("all games", () -> AppRun.texts(popup).contains("全部游戏"));
        assertTrue(AppRun.texts(popup).contains("充值过的游戏"));
    }

    @Test
    public void gameChargeLinkOpensTheChargeScreenOnceLoggedIn() throws Exception {
        GameScreens.loggedIn("7104");
        // The custom-scheme link must resolve to the splash screen through the manifest.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qihoo360pay://gamecharge"));
        ResolveInfo target = AppRun.app().getPackageManager().resolveActivity(link, 0);
        assertEquals(CenSplashActivity.class.getName(), target.activityInfo.name);

        AppRun.open(CenSplashActivity.class, link);
        Intent[] next = new Intent[1];
        AppRun.waitUntil("the login screen", () -> (next[0] = AppRun.nextStarted()) != null);
        // The splash passes the link on to the accounts screen first.
        assertEquals(CenAddAccountsActivity.class.getName(), next[0].getComponent().getClassName());
        // logged in, the home screen as the login screen opens it
        AppRun.open(CenIndexTabActivity.class, new Intent(AppRun.app(), CenIndexTabActivity.class));
        AppRun.waitUntil("the charge screen", () -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals(CenGameChargeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void chargeOf10PaidInThePlugInIsARecordAndTheGameDownloads() throws Exception {
        StubUser user = GameScreens.loggedIn("7105");
        // A 50.00 balance; paying 10 leaves 40.00, which is checked below.
        user.balance = "50.00";
        server.plugin.setPayPassword(user, "abc123");
        server.games.addRole(user.qid, "1001", "11", "逍遥剑客");
        CenGameChargeActivity screen = openCharge();
        screen.amountView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameScreens.click(screen.amountView.getRootView(), "10 元");
        Intent pay = confirm(screen, submit(screen));

        // the plug-in's pay page, as the system starts it: paid with the 360-coin balance
        MainActivity page = AppRun.open(MainActivity.class, pay).get();
        AppRun.waitUntil("the order shown", () -> page.payConfig != null);
        GameScreens.click(page.findViewById(R.id.tab_view_pager_tabs), "360币");
        // currentPayMode reaching QCOIN confirms the tab switch took effect before the password is
        // typed.
        AppRun.waitUntil("the 360-coin tab", () -> "QCOIN".equals(page.currentPayMode));
        ((TextView) page.findViewById(R.id.qc_normal_pwd_big)).setText("abc123");
        page.findViewById(R.id.qc_pay_big).performClick();
        Intent[] next = new Intent[1];
        // Other screens may start first, so the wait keeps polling until a started intent targets
        // ResultPage.
        AppRun.waitUntil("the result page", () -> (next[0] = AppRun.nextStarted()) != null
                && ResultPage.class.getName().equals(next[0].getComponent().getClassName()));
        ResultPage result = AppRun.open(ResultPage.class, next[0]).get();
        result.findViewById(R.id.result_page_bt).performClick();
        // After the result page's button, the app offers to download the game because it is not
        // installed.
        AppRun.waitUntil("the download offer", () -> ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("充值成功，您还没有安装仙剑奇缘，是否立即下载？"));

        assertEquals("40.00", user.balance);
        Charge charge = server.games.charges(user.qid).get(0);
        assertEquals("S", charge.status);
        assertEquals(10, charge.amount);

        GameScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
        // The apk is written to the external cache when external storage is available and to the
        // app cache otherwise, under download/ and named by the game's package.
        File apk = new File(AppUtils.isExternalStorageAvailable() ? screen.getExternalCacheDir() : screen.getCacheDir(),
                "download/" + charge.game.packageName + ".apk");
        AppRun.waitUntil("the game downloaded", apk::exists);

        // the records
        CenGameChargeRecordActivity records = AppRun.open(CenGameChargeRecordActivity.class,
                new Intent(AppRun.app(), CenGameChargeRecordActivity.class)).get();
        View list = records.getWindow().getDecorView();
        // The record line joins the game, the server and the role.
        AppRun.waitUntil("the record", () -> AppRun.texts(list).contains("仙剑奇缘 一区 龙腾 逍遥剑客"));
        assertTrue(AppRun.texts(list).contains("10.00"));
        // The order's payName records which pay method was used.
        assertEquals("360币余额", charge.order.payName);
    }

    @Test
    public void newUserPaysAGameChargeBySmsFromTheMoreTab() throws Exception {
        StubUser user = GameScreens.loggedIn("7106");
        server.games.addRole(user.qid, "1001", "11", "逍遥剑客");
        SmsPayTest.sims("460001234567890");
        CenGameChargeActivity screen = openCharge();
        MainActivity page = AppRun.open(MainActivity.class, confirm(screen, submit(screen))).get();
        AppRun.waitUntil("the order shown", () -> page.payConfig != null);
        GameScreens.click(page.findViewById(R.id.tab_view_pager_tabs), "更多");
        GameScreens.click(page.findViewById(R.id.viewpager_main), "短信支付");
        page.findViewById(R.id.pay_immediate).performClick();
        AppRun.waitUntil("the SMS confirm", () -> AppRun.showingDialog() != null
                && AppRun.texts(AppRun.showingDialog().getWindow().getDecorView()).contains("确认支付"));
        AppRun.clickDialogButton("确认支付");

        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        // Firing the sent PendingIntent with RESULT_OK reports the message as sent.
        sms.getSentIntents().get(0).send(AppRun.app(), Activity.RESULT_OK, null);
        AppRun.settle();
        // The stub carrier must accept the exact destination and all the message parts joined into
        // one text.
        assertTrue(server.pluginExtra.carrierDelivers(sms.getDestinationAddress(), String.join("", sms.getParts())));
        // Only the delivery report leads on to the result page, which is why the charge is checked
        // at S after it.
        sms.getDeliveryIntents().get(0).send(AppRun.app(), Activity.RESULT_OK, null);
        AppRun.waitForStart(ResultPage.class);
        Charge charge = server.games.charges(user.qid).get(0);
        assertEquals("S", charge.status);
        assertEquals("短信支付", charge.order.payName);
    }
}
