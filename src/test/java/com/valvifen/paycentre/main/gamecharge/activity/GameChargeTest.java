package com.valvifen.paycentre.main.gamecharge.activity;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.main.page.GameScreens;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GameEndpoints.Charge;
import stubserver.PayOrder;
import stubserver.StubUser;

/** The game charge: pick a game, its server, the role, the amount, then the plug-in pays. */
@RunWith(RobolectricTestRunner.class)
public class GameChargeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** The charge screen from the home tile, loaded. */
    private static CenGameChargeActivity openCharge() throws Exception {
        Intent intent = GameScreens.clickHomeTile("游戏充值");
        assertEquals(CenGameChargeActivity.class.getName(), intent.getComponent().getClassName());
        GameScreens.downloadService();
        CenGameChargeActivity screen = AppRun.open(CenGameChargeActivity.class, intent).get();
        AppRun.settle();
        return screen;
    }

    @Test
    public void newUserChargesARoleAndThePayPageStartsWithTheOrder() throws Exception {
        StubUser user = GameScreens.loggedIn("7101");
        server.games.addRole(user.qid, "1001", "12", "逍遥剑客");
        CenGameChargeActivity screen = openCharge();
        View root = screen.getWindow().getDecorView();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.contains("仙剑奇缘") && texts.contains("一区 龙腾") && texts.contains("5 元"));

        // the second server, from the server popup
        screen.districtView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameScreens.click(screen.districtView.getRootView(), "二区 虎跃");
        // 10 yuan from the amount sheet
        screen.amountView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameScreens.click(screen.amountView.getRootView(), "10 元");
        assertEquals("10 元", screen.amountView.titleView.getText().toString());

        screen.submitButton.performClick();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        texts = AppRun.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("充值账号：逍遥剑客") && texts.toString().contains("充值所得：100元宝"));
        GameScreens.click(dialog.getWindow().getDecorView(), screen.getString(2131231587));
        AppRun.settle();

        Intent pay = AppRun.nextStarted();
        assertEquals("com.qihoopay.pay", pay.getAction());
        PayOrder order = server.payOrder(pay.getStringExtra("token"));
        assertNotNull(order);
        assertEquals(order.seckey, pay.getStringExtra("seckey"));
        assertEquals(1000, order.amountFen);
        Charge charge = server.games.charges(user.qid).get(0);
        assertEquals("二区 虎跃", charge.serverName);
        assertEquals("逍遥剑客", charge.role);
        assertEquals("W", charge.status);
    }
}
