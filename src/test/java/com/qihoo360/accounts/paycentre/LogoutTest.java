package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.qihoo360.accounts.paycentre.ui.view.QAccountEditText;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountScreens.stopServer();
    }

    @After
    public void closeScreens() {
        AccountScreens.closeAll();
    }

    @Test
    public void logOutFromSecurityTab() throws Exception {
        AccountScreens.server.addUser("100002", "lisi", "secret2").bindMobile = "13800000002";
        CenAddAccountsActivity login = AccountScreens.start(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication()));
        AccountScreens.type(login, R.id.login_account_input, "lisi");
        AccountScreens.type(login, R.id.login_password_input, "secret2");
        AccountScreens.click(login, R.id.login_button);
        CenIndexTabActivity home = AccountScreens.start(CenIndexTabActivity.class,
                AccountScreens.waitForStart(CenIndexTabActivity.class));

        // the tabs come once the user's info is in
        AccountScreens.waitUntil("the home tabs", () -> home.findViewById(R.id.tab_item3) != null);
        AccountScreens.click(home, R.id.tab_item3);
        AccountScreens.click(home, R.id.logout_item);
        AccountScreens.clickDialogButton(home.getString(R.string.common_script_confirm));

        Intent intent = AccountScreens.waitForStart(CenAddAccountsActivity.class);
        CenAddAccountsActivity again = AccountScreens.start(CenAddAccountsActivity.class, intent);
        assertEquals("lisi", ((QAccountEditText) again.findViewById(R.id.login_account_input)).getAccount());
    }
}
