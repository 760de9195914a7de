package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;

import com.valvifen.paycentre.CenApplication;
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
public class FindPasswordByMobileTest {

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
    public void findPasswordByMobile() throws Exception {
        AccountScreens.server.addUser("100005", "sunqi", "forgotten").bindMobile = "13800000005";
        CenAddAccountsActivity screen = AccountScreens.start(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication()));
        AccountScreens.click(screen, R.id.login_forget_password);
        AccountScreens.type(screen, R.id.com_qihoo_accounts_mobile, "13800000005");
        AccountScreens.click(screen, R.id.com_qihoo_accounts_send_captcha);

        AccountScreens.waitUntil("the code page", () -> screen.findViewById(R.id.com_qihoo_accounts_captcha).isShown());
        AccountScreens.type(screen, R.id.com_qihoo_accounts_captcha, AccountScreens.server.smsCode("13800000005"));
        AccountScreens.click(screen, R.id.com_qihoo_accounts_submit_find_pwd);
        AccountScreens.type(screen, R.id.com_qihoo_accounts_new_password, "newpass77");
        AccountScreens.click(screen, R.id.com_qihoo_accounts_save_password);

        // saved, then logged in with the new password
        AccountScreens.waitForStart(CenIndexTabActivity.class);
        assertEquals("newpass77", AccountScreens.server.user("100005").password);
        assertEquals("100005", CenApplication.getUserInfo().mQid);
        assertEquals(AccountScreens.server.user("100005").qCookie, CenApplication.getUserInfo().mQCookie);
    }
}
