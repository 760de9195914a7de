/*
 * Drives the add-account screen's phone registration from start to finish against the StubServer
 * held in AppRun.server. Each test opens the screen, switches to quick registration, types a
 * number and a password, and presses register. The app then either gets a code texted, which the
 * test reads back from the server and types in, or is told the number is taken and offers a login
 * instead. All waiting runs the main looper through AppRun.waitUntil or waitForStart. Success is
 * judged by the user the server stored and by the qid and cookies CenApplication now holds.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubUser;

@RunWith(RobolectricTestRunner.class)
public class RegisterByPhoneTest extends AppTestBase {

    @Test
    public void registerByPhone() throws Exception {
        // AppRun.open creates and resumes the activity and records its controller, so
        // AppTestBase's @After hook destroys it; get() yields the live activity.
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        AppRun.click(screen, R.id.login_quick_register);
        AppRun.type(screen, R.id.username_down, "13912345678");
        AppRun.type(screen, R.id.password_down, "mypass88");
        AppRun.click(screen, R.id.reg_btn_register_down);

        // The server holds a code only once the app's request has reached it, so the test waits on
        // the server first and then on the code page being shown.
        AppRun.waitUntil("the code texted", () -> AppRun.server.smsCode("13912345678") != null);
        AppRun.waitUntil("the code page", () -> screen.findViewById(R.id.captcha_edit).isShown());
        // The code is read from the server again, now that the wait has shown it is there.
        AppRun.type(screen, R.id.captcha_edit, AppRun.server.smsCode("13912345678"));
        AppRun.click(screen, R.id.submit_captcha_button);

        // An accepted code leads the app to start the home tabs; waitForStart passes over any
        // screens started before them.
        AppRun.waitForStart(CenIndexTabActivity.class);
        StubUser user = AppRun.server.userByLoginName("13912345678");
        assertNotNull(user);
        assertEquals("mypass88", user.password);
        assertEquals("13912345678", user.bindMobile);
        // The session values the app keeps must equal those the server issued to the new user, so
        // the app is logged in with the registration's reply.
        assertEquals(user.qid, CenApplication.getUserInfo().mQid);
        assertEquals(user.qCookie, CenApplication.getUserInfo().mQCookie);
        assertEquals(user.tCookie, CenApplication.getUserInfo().mTCookie);
    }

    @Test
    public void registeredNumberOffersLogin() throws Exception {
        // addUser returns the stored StubUser, so setting bindMobile on it makes the number count
        // as registered before the screen opens.
        AppRun.server.addUser("100007", "13800000007", "secret7").bindMobile = "13800000007";
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        AppRun.click(screen, R.id.login_quick_register);
        AppRun.type(screen, R.id.username_down, "13800000007");
        AppRun.type(screen, R.id.password_down, "secret7");
        AppRun.click(screen, R.id.reg_btn_register_down);

        // The expected text is the app's own format string filled with the number, so the check
        // follows whatever the resources hold.
        String offer = screen.getString(R.string.qihoo_accounts_dialog_mobile_registered, "13800000007");
        AppRun.waitUntil("the offer to log in", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message_text);
            return dialog.isShowing() && message != null && offer.contentEquals(message.getText());
        });
        // No code may be texted to a number that is already registered.
        assertNull(AppRun.server.smsCode("13800000007"));
        // Choosing login on the offer must sign in the existing user, so the session's qid is the
        // one given to addUser.
        AppRun.clickDialogButton(screen.getString(R.string.qihoo_accounts_dialog_login));

        AppRun.waitForStart(CenIndexTabActivity.class);
        assertEquals("100007", CenApplication.getUserInfo().mQid);
    }

    @Test
    public void resendCodeDuringRegistration() throws Exception {
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        AppRun.click(screen, R.id.login_quick_register);
        AppRun.type(screen, R.id.username_down, "13912340000");
        AppRun.type(screen, R.id.password_down, "mypass99");
        AppRun.click(screen, R.id.reg_btn_register_down);
        AppRun.waitUntil("the code page", () -> screen.findViewById(R.id.captcha_edit).isShown());
        // The first code is kept so that the resend can be recognised on the server as a different
        // code.
        String first = AppRun.server.smsCode("13912340000");

        // the resend button counts down a minute (on the wall clock) before it can be pressed
        Button resend = (Button) screen.findViewById(R.id.resend_captcha_button);
        assertFalse(resend.isEnabled());
        // Each pass moves the looper clock on by 1 s and also sleeps 0.5 s of real time, because
        // the countdown follows the wall clock. The 140 passes allow about 70 s of real time,
        // which is enough for the one-minute countdown. The loop stops as soon as the button is
        // enabled.
        for (int i = 0; i < 140 && !resend.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(500);
        }
        // AppRun.click fails the test if the button is still disabled, so a countdown longer than
        // the loop allowed shows up here.
        AppRun.click(screen, R.id.resend_captcha_button);
        AppRun.waitUntil("a new code", () -> !first.equals(AppRun.server.smsCode("13912340000")));
        // A disabled button again means a new countdown has started after the resend.
        AppRun.waitUntil("the countdown again", () -> !resend.isEnabled());

        // The latest code, not the first one, is the one submitted.
        AppRun.type(screen, R.id.captcha_edit, AppRun.server.smsCode("13912340000"));
        AppRun.click(screen, R.id.submit_captcha_button);
        AppRun.waitForStart(CenIndexTabActivity.class);
        assertEquals(AppRun.server.userByLoginName("13912340000").qid, CenApplication.getUserInfo().mQid);
    }
}
