/*
 * Opens the home tabs for a user saved as logged in and checks what the StubServer's replies make
 * them show. loggedIn adds a user with a display name and a bound phone and saves it. openHome
 * opens CenIndexTabActivity and settles while its requests are answered. The tests then change the
 * server in one of three ways: a module switch turned off, a different sign key, or a new session
 * for the user. The last two must lead to the not-logged-in dialog.
 */
package com.valvifen.paycentre;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.common.CenUtil;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubUser;

/** The home tabs after a login, and the replies that end the session there. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppTestBase {

    /** A user the server knows with a bound phone, logged in as the login screens leave it. */
    private static StubUser loggedIn(String qid) {
        // The login name is built from the qid; for example, qid 2003 gives home2003, which the
        // logout test expects as init_user.
        StubUser user = server.addUser(qid, "home" + qid, "pw");
        user.displayName = "小明" + qid;
        user.bindMobile = "1380013" + qid;
        AppRun.saveUser(user);
        return user;
    }

    /** As the login screens open it: CenIndexTabActivity.createIntent. */
    private static CenIndexTabActivity openHome() throws Exception {
        Intent intent = new Intent(AppRun.app(), CenIndexTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        CenIndexTabActivity home = AppRun.open(CenIndexTabActivity.class, intent).get();
        // settle runs for a fixed time instead of waiting on one view, because the tests afterward
        // check either the tiles or a dialog, whichever the replies led to.
        AppRun.settle();
        return home;
    }

    @Test
    public void homeShowsTheTilesTheServerAllows() throws Exception {
        StubUser user = loggedIn("2001");
        // With the flow-charge switch off on the server, that tile must be missing while the other
        // tiles stay.
        user.moduleSwitches.put("isshow_trafficcharge", false);

        CenIndexTabActivity home = openHome();

        assertTrue(home.findViewById(R.id.tab_item0).isShown());
        assertTrue(home.findViewById(R.id.tab_item3).isShown());
        List<String> texts = AppRun.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("小明2001"));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.item_mobilecharge)));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.item_game_center)));
        assertFalse(texts.toString(), texts.contains(home.getString(R.string.item_flowcharge)));
    }

    @Test
    public void replyWithWrongSignShowsErrorDialog() throws Exception {
        loggedIn("2002");
        // Replies signed with a key other than the app's CenUtil.SIGN_KEY must be refused by the
        // app.
        server.setSignKey("ANOTHER_KEY");
        try {
            CenIndexTabActivity home = openHome();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
            List<String> texts = AppRun.texts(dialog.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains(home.getString(R.string.cen_nologin)));
            assertFalse(texts.toString(), texts.contains("小明2002"));
        } finally {
            // The key is restored in finally because the server lives for the whole class, and a
            // changed key would break the later tests.
            server.setSignKey(CenUtil.SIGN_KEY);
        }
    }

    @Test
    public void replacedSessionLogsOutToAddAccountScreen() throws Exception {
        StubUser user = loggedIn("2003");
        // newSession is called after saveUser, so the values the app saved belong to the user's
        // earlier session.
        user.newSession();

        CenIndexTabActivity home = openHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.cen_nologin)));
        // Confirming the dialog must log out: the add-account screen starts with the login name as
        // init_user, and the saved user info is cleared.
        dialog.findViewById(R.id.btn_dialog).performClick();

        Intent next = AppRun.nextStarted();
        assertEquals(CenAddAccountsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home2003", next.getStringExtra("init_user"));
        assertNull(CenClientStatePrefs.getUserInfo(home));
    }
}
