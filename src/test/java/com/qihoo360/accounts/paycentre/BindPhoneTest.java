package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenBindPhoneActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubUser;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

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
    public void bindPhoneAfterLogin() throws Exception {
        StubUser user = AccountScreens.server.addUser("100011", "wangwu", "secret11");
        CenAddAccountsActivity login = AccountScreens.start(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication()));
        AccountScreens.type(login, R.id.login_account_input, "wangwu");
        AccountScreens.type(login, R.id.login_password_input, "secret11");
        AccountScreens.click(login, R.id.login_button);

        // no bound mobile: the app asks for one
        CenBindPhoneActivity bind = AccountScreens.start(CenBindPhoneActivity.class,
                AccountScreens.waitForStart(CenBindPhoneActivity.class));
        AccountScreens.type(bind, R.id.etInputValue, "13700000011");
        AccountScreens.click(bind, R.id.next_psw);

        CenCaptchaActivity captcha = AccountScreens.start(CenCaptchaActivity.class,
                AccountScreens.waitForStart(CenCaptchaActivity.class));
        AccountScreens.waitUntil("the code texted", () -> AccountScreens.server.smsCode("13700000011") != null);
        AccountScreens.type(captcha, R.id.et_code, AccountScreens.server.smsCode("13700000011"));
        AccountScreens.click(captcha, R.id.btn_submit);

        AccountScreens.waitForStart(CenIndexTabActivity.class);
        assertEquals("13700000011", user.bindMobile);
        assertEquals("100011", CenApplication.getUserInfo().mQid);
        assertEquals(user.qCookie, CenApplication.getUserInfo().mQCookie);
    }
}
