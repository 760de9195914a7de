package com.valvifen.paycentre.main.page;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.AppRun;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game centre: the list from the home tile, its cache and refresh, a game's detail. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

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

    @Test
    public void gameCentreShowsTheGamesAndOpensADetail() throws Exception {
        GameScreens.loggedIn("7001");
        Intent intent = GameScreens.clickHomeTile("游戏中心");
        assertEquals(CenGameCenterActivity.class.getName(), intent.getComponent().getClassName());

        CenGameCenterActivity centre = AppRun.open(CenGameCenterActivity.class, intent).get();
        AppRun.settle();
        View screen = centre.getWindow().getDecorView();
        List<String> texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.contains("仙剑奇缘") && texts.contains("三国战记") && texts.contains("星际远征"));
        assertEquals(3, centre.bannerAdapter.getCount());

        GameScreens.click(centre.listView, "三国战记");
        Intent detail = AppRun.nextStarted();
        assertEquals(CenGameCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        GameScreens.downloadService();
        CenGameCenterDetailActivity page = AppRun.open(CenGameCenterDetailActivity.class, detail).get();
        AppRun.settle();
        texts = AppRun.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("三国战记") && texts.contains("1.0.0")
                && texts.contains(server.games.game("1002").desc) && texts.contains("下载"));
    }
}
