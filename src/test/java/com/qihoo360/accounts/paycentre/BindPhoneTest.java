/*
 * Takes a logged-in user with no bound mobile through binding one. The number typed on the bind
 * screen leads to the captcha screen, where the code the stub server recorded for that number is
 * entered, and the home tabs follow. The checks then read the bound mobile back from the stub user
 * and compare the app's stored id and cookie with the server's.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.page.CenBindPhoneActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubUser;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends AppTestBase {

    @Test
    public void bindPhoneAfterLogin() throws Exception {
        StubUser user = AppRun.server.addUser("100011", "wangwu", "secret11");
        LoginTest.logIn("wangwu", "secret11");

        // no bound mobile: the app asks for one
        CenBindPhoneActivity bind = AppRun.open(CenBindPhoneActivity.class,
                AppRun.waitForStart(CenBindPhoneActivity.class)).get();
        AppRun.type(bind, R.id.etInputValue, "13700000011");
        AppRun.click(bind, R.id.next_psw);

        CenCaptchaActivity captcha = AppRun.open(CenCaptchaActivity.class,
                AppRun.waitForStart(CenCaptchaActivity.class)).get();
        // The code is sent asynchronously, so smsCode is polled until it is non-null and then read
        // again for typing.
        AppRun.waitUntil("the code texted", () -> AppRun.server.smsCode("13700000011") != null);
        AppRun.type(captcha, R.id.et_code, AppRun.server.smsCode("13700000011"));
        AppRun.click(captcha, R.id.btn_submit);

        AppRun.waitForStart(CenIndexTabActivity.class);
        assertEquals("13700000011", user.bindMobile);
        assertEquals("100011", CenApplication.getUserInfo().mQid);
        assertEquals(user.qCookie, CenApplication.getUserInfo().mQCookie);
    }
}
