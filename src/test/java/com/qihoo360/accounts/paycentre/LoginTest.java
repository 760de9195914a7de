package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubUser;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
    public void logInWithNameAndPassword() throws Exception {
        StubUser user = AccountScreens.server.addUser("100001", "zhangsan", "secret1");
        user.bindMobile = "13800000001";
        CenAddAccountsActivity screen = AccountScreens.start(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication()));

        AccountScreens.type(screen, R.id.login_account_input, "zhangsan");
        AccountScreens.type(screen, R.id.login_password_input, "secret1");
        AccountScreens.click(screen, R.id.login_button);

        AccountScreens.waitForStart(CenIndexTabActivity.class);
        assertEquals("100001", CenApplication.getUserInfo().mQid);
        assertEquals("zhangsan", CenApplication.getUserInfo().mUserLoginName);
        // the session the passport gave is the one the pay centre knows
        assertEquals(user.qCookie, CenApplication.getUserInfo().mQCookie);
        assertEquals(user.tCookie, CenApplication.getUserInfo().mTCookie);
    }

    @Test
    public void logInWithImageCaptchaAfterWrongPasswords() throws Exception {
        AccountScreens.server.addUser("100006", "zhouba", "secret6").bindMobile = "13800000006";
        CenAddAccountsActivity screen = AccountScreens.start(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication()));
        AccountScreens.type(screen, R.id.login_account_input, "zhouba");
        for (int tries = 4; tries >= 2; tries--) {
            String told = screen.getString(R.string.qihoo_accounts_login_rest_times, tries);
            AccountScreens.type(screen, R.id.login_password_input, "guess123");
            AccountScreens.click(screen, R.id.login_button);
            AccountScreens.waitUntil(told, () -> told.equals(ShadowToast.getTextOfLatestToast()));
        }

        // the server now asks for the image captcha
        AccountScreens.type(screen, R.id.login_password_input, "secret6");
        AccountScreens.click(screen, R.id.login_button);
        ImageView image = (ImageView) screen.findViewById(R.id.login_captcha_image);
        AccountScreens.waitUntil("the captcha", () -> image.isShown() && image.getDrawable() != null);
        AccountScreens.type(screen, R.id.login_captcha_input, AccountScreens.server.captchaText());
        AccountScreens.click(screen, R.id.login_button);

        AccountScreens.waitForStart(CenIndexTabActivity.class);
        assertEquals("100006", CenApplication.getUserInfo().mQid);
    }
}
