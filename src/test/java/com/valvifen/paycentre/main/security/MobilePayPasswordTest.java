/*
 * Drives the mobile six-digit pay password setup. A logged-in stub user who already has a pay
 * password goes from the security tab, through password management and the intro screen, to a
 * verify screen that must accept the pay password. A digit pad then checks the six-digit code
 * against the repeat and run rules and asks for it twice. The stub user holds the shared state:
 * the test seeds hasPayPwd and payPwd before any screen opens, and reads hasPhonePwd and phonePwd
 * once the success dialog shows.
 */
package com.valvifen.paycentre.main.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.security.activity.CenMobileTransactionPwdActivity;
import com.valvifen.paycentre.main.security.activity.CenPasswordManageActivity;
import com.valvifen.paycentre.main.security.activity.CenSetMobileTransactionPwdActivity;
import com.valvifen.paycentre.main.security.activity.CenVerifyTransactionPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SecurityEndpoints;
import stubserver.StubUser;

/** The mobile 6-digit pay password: the pay password first, then digits without repeats or runs. */
@RunWith(RobolectricTestRunner.class)
public class MobilePayPasswordTest extends AppTestBase {

    @Test
    public void setMobilePayPassword() throws Exception {
        StubUser user = AppRun.loggedIn("3201", "shouji", "login3201");
        user.hasPayPwd = true;
        // The password is stored in hashed form, and old123 is what the verify step must type to
        // get through.
        user.payPwd = SecurityEndpoints.payPwdHash("old123");
        CenIndexTabActivity home = SecurityScreens.securityTab();
        AppRun.click(home, R.id.password_manage_item);
        CenPasswordManageActivity manage = SecurityScreens.opened(CenPasswordManageActivity.class);
        AppRun.click(manage, R.id.cen_mobile_transaction_password);
        CenMobileTransactionPwdActivity intro = SecurityScreens.opened(CenMobileTransactionPwdActivity.class);
        AppRun.click(intro, R.id.cen_mobile_pwd_button);

        CenVerifyTransactionPwdActivity verify = SecurityScreens.opened(CenVerifyTransactionPwdActivity.class);
        AppRun.type(verify, R.id.pwd_input, "wrong99");
        AppRun.click(verify, R.id.next_button);
        // The refusal is polled for because it comes back from the stub server after the click,
        // not during it.
        AppRun.waitUntil("the refusal", () -> "支付密码错误".equals(AppRun.toastText()));
        AppRun.type(verify, R.id.pwd_input, "old123");
        AppRun.click(verify, R.id.next_button);

        CenSetMobileTransactionPwdActivity digits = SecurityScreens.opened(CenSetMobileTransactionPwdActivity.class);
        View pad = digits.findViewById(R.id.cen_pwd_edittext);
        // Each pair is six digits and the toast expected right after them: a repeated digit, an
        // ascending run and a descending run.
        String[][] refused = {{"111111", "密码不能是相同的数字"}, {"123456", "密码不能是连续的数字"}, {"654321", "密码不能是连续的数字"}};
        for (String[] rule : refused) {
            press(pad, rule[0]);
            assertEquals(rule[1], AppRun.toastText());
        }
        press(pad, "258369");
        // 258369 has no repeat and no run, so it is taken as the first entry, and the next button
        // must not be usable yet.
        assertFalse(digits.findViewById(R.id.cen_input_next).isShown() && digits.findViewById(R.id.cen_input_next).isEnabled());
        // A confirmation that differs only in its last digit must be refused as a mismatch.
        press(pad, "258360");
        assertEquals("两次输入的密码不一致", AppRun.toastText());
        press(pad, "258369");
        AppRun.click(digits, R.id.cen_input_next);
        AppRun.waitUntil("done", () -> SecurityScreens.dialogShows("手机支付密码设置成功"));
        assertTrue(user.hasPhonePwd);
        assertEquals(SecurityEndpoints.phonePwdHash("258369"), user.phonePwd);
    }

    /** Types the digits on the keyboard, into the box that has the focus (the user taps the boxes first). */
    private static void press(View pad, String digits) {
        // Focus is requested only when nothing in the pad has it, so a box that an earlier call
        // left focused keeps receiving digits.
        if (pad.findFocus() == null) {
            pad.requestFocus();
        }
        for (char c : digits.toCharArray()) {
            // Focus is looked up again for each digit because the pad may move it to the next box
            // after a key.
            View focused = pad.findFocus();
            // The digit keys have consecutive codes, so '7' gives KEYCODE_0 + 7, which is
            // KEYCODE_7.
            int key = KeyEvent.KEYCODE_0 + (c - '0');
            focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Draining the main looper lets posted work, such as toasts and focus moves, run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
