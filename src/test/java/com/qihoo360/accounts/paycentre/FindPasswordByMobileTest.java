/*
 * Walks the forgot-password flow on the add-account screen. A mobile bound to an existing user
 * gets a texted code, and the code and a new password are submitted. The app ends on the home
 * tabs. The assertions check that the stub server stored the new password and that the app's user
 * info carries that user's id and cookie.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordByMobileTest extends AppTestBase {

    @Test
    public void findPasswordByMobile() throws Exception {
        // addUser returns the stub user, so its bindMobile is set in the same statement, and the
        // number typed below must match it.
        AppRun.server.addUser("100005", "sunqi", "forgotten").bindMobile = "13800000005";
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        AppRun.click(screen, R.id.login_forget_password);
        AppRun.type(screen, R.id.com_qihoo_accounts_mobile, "13800000005");
        AppRun.click(screen, R.id.com_qihoo_accounts_send_captcha);

        // Every step stays on the one screen, so the captcha field becoming visible is what shows
        // the code was sent.
        AppRun.waitUntil("the code page", () -> screen.findViewById(R.id.com_qihoo_accounts_captcha).isShown());
        AppRun.type(screen, R.id.com_qihoo_accounts_captcha, AppRun.server.smsCode("13800000005"));
        AppRun.click(screen, R.id.com_qihoo_accounts_submit_find_pwd);
        AppRun.type(screen, R.id.com_qihoo_accounts_new_password, "newpass77");
        AppRun.click(screen, R.id.com_qihoo_accounts_save_password);

        // saved, then logged in with the new password
        AppRun.waitForStart(CenIndexTabActivity.class);
        assertEquals("newpass77", AppRun.server.user("100005").password);
        assertEquals("100005", CenApplication.getUserInfo().mQid);
        assertEquals(AppRun.server.user("100005").qCookie, CenApplication.getUserInfo().mQCookie);
    }
}
