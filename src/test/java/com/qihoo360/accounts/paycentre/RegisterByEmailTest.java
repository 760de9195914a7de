/*
 * Registers by e-mail on the add-account screen and activates the account through the link the
 * stub server holds. The test then returns to the app to log in. The account has no mobile, so the
 * flow ends on the bind-phone screen, and the app's id and cookie are compared with the new stub
 * user's.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenBindPhoneActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubUser;

@RunWith(RobolectricTestRunner.class)
public class RegisterByEmailTest extends AppTestBase {

    @Test
    public void registerByEmailWithActivation() throws Exception {
        String email = "zhaoliu@example.com";
        // the app's intent leaves e-mail registration off; the page switcher has it behind this flag
        Intent intent = CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("add_email", 0xFF00);
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class, intent).get();
        AppRun.click(screen, R.id.login_quick_register);
        assertTrue(screen.findViewById(R.id.reg_btn_openid_down).isShown());
        AppRun.click(screen, R.id.reg_btn_openid_down);
        AppRun.type(screen, R.id.email_et_account_input, email);
        AppRun.type(screen, R.id.et_email_pwd_input, "mailpass1");
        AppRun.click(screen, R.id.bt_email_register);

        AppRun.waitUntil("the activation page", () -> screen.findViewById(R.id.send_email_button).isShown());
        StubUser user = AppRun.server.userByLoginName(email);
        // The server must already hold the new user with the typed password before activation.
        assertEquals("mailpass1", user.password);

        // the user opens the link the server mailed
        String link = AppRun.server.activationLink(email);
        // The link is opened with a plain HTTP request. The page must report success, and
        // afterwards the server holds no link for that address.
        HttpURLConnection page = (HttpURLConnection) new URL(link).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("激活成功"));
        }
        assertNull(AppRun.server.activationLink(email));

        // back in the app: "activated, log in"
        AppRun.click(screen, R.id.send_email_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick returns true only when the view has a click listener, so the assertion also
        // checks that the dialog button is wired.
        assertTrue(dialog.findViewById(R.id.dialog_button_1).performClick());

        // logged in; the account has no mobile yet, so the app asks to bind one
        AppRun.waitForStart(CenBindPhoneActivity.class);
        assertEquals(user.qid, CenApplication.getUserInfo().mQid);
        assertEquals(user.qCookie, CenApplication.getUserInfo().mQCookie);
    }
}
