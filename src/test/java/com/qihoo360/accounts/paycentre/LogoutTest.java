/*
 * Logs a user in and logs out from the third tab's logout item, confirming the dialog. It then
 * checks that the add-account screen shown next is filled with the name last used.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.qihoo360.accounts.paycentre.ui.view.QAccountEditText;
import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTestBase {

    @Test
    public void logOutFromSecurityTab() throws Exception {
        AppRun.server.addUser("100002", "lisi", "secret2").bindMobile = "13800000002";
        LoginTest.logIn("lisi", "secret2");
        CenIndexTabActivity home = AppRun.open(CenIndexTabActivity.class,
                AppRun.waitForStart(CenIndexTabActivity.class)).get();

        // the tabs come once the user's info is in
        AppRun.waitUntil("the home tabs", () -> home.findViewById(R.id.tab_item3) != null);
        AppRun.click(home, R.id.tab_item3);
        AppRun.click(home, R.id.logout_item);
        AppRun.clickDialogButton(home.getString(R.string.common_script_confirm));

        Intent intent = AppRun.waitForStart(CenAddAccountsActivity.class);
        CenAddAccountsActivity again = AppRun.open(CenAddAccountsActivity.class, intent).get();
        // getAccount reads the wrapper's account text, which must hold the name logged out from.
        assertEquals("lisi", ((QAccountEditText) again.findViewById(R.id.login_account_input)).getAccount());
    }
}
