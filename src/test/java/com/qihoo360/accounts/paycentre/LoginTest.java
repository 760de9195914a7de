/*
 * Tests login on the add-account screen with name and password, and the image captcha that follows
 * repeated wrong passwords. It also covers the SMS code step when the stub user requires one, and
 * the login history offered in the account field. logIn is shared with other tests in the package.
 * It only types and taps, so callers wait for the next activity themselves. The assertions compare
 * the app's stored user info with the stub server's record.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.qihoo360.accounts.paycentre.ui.view.QAccountEditText;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubUser;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /** Opens the add-account screen and logs in as a user does: name, password, 登录. */
    static void logIn(String name, String password) throws Exception {
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        AppRun.type(screen, R.id.login_account_input, name);
        AppRun.type(screen, R.id.login_password_input, password);
        AppRun.click(screen, R.id.login_button);
    }

    @Test
    public void logInWithNameAndPassword() throws Exception {
        StubUser user = AppRun.server.addUser("100001", "zhangsan", "secret1");
        user.bindMobile = "13800000001";
        logIn("zhangsan", "secret1");

        AppRun.waitForStart(CenIndexTabActivity.class);
        assertEquals("100001", CenApplication.getUserInfo().mQid);
        assertEquals("zhangsan", CenApplication.getUserInfo().mUserLoginName);
        // the session the passport gave is the one the pay centre knows
        assertEquals(user.qCookie, CenApplication.getUserInfo().mQCookie);
        assertEquals(user.tCookie, CenApplication.getUserInfo().mTCookie);
    }

    @Test
    public void logInWithImageCaptchaAfterWrongPasswords() throws Exception {
        AppRun.server.addUser("100006", "zhouba", "secret6").bindMobile = "13800000006";
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        AppRun.type(screen, R.id.login_account_input, "zhouba");
        // Makes three wrong tries: the loop passes 4, then 3, then 2 to the format string, and
        // each try waits for the latest toast to equal that text before the next one.
        for (int tries = 4; tries >= 2; tries--) {
            String told = screen.getString(R.string.qihoo_accounts_login_rest_times, tries);
            AppRun.type(screen, R.id.login_password_input, "guess123");
            AppRun.click(screen, R.id.login_button);
            AppRun.waitUntil(told, () -> told.equals(ShadowToast.getTextOfLatestToast()));
        }

        // the server now asks for the image captcha
        AppRun.type(screen, R.id.login_password_input, "secret6");
        // With the right password after the misses, the captcha image must be shown with a
        // drawable loaded before its text, taken from the stub server, is typed.
        AppRun.click(screen, R.id.login_button);
        ImageView image = (ImageView) screen.findViewById(R.id.login_captcha_image);
        AppRun.waitUntil("the captcha", () -> image.isShown() && image.getDrawable() != null);
        AppRun.type(screen, R.id.login_captcha_input, AppRun.server.captchaText());
        AppRun.click(screen, R.id.login_button);

        AppRun.waitForStart(CenIndexTabActivity.class);
        assertEquals("100006", CenApplication.getUserInfo().mQid);
    }

    @Test
    public void logInThatTheServerAnswersWithAnSmsCode() throws Exception {
        StubUser user = AppRun.server.addUser("100009", "sunshi", "secret9");
        user.bindMobile = "13800000009";
        // With captchaRequired set, the login goes on to CenCaptchaActivity rather than straight
        // to the home tabs, and finishing that step must clear the flag.
        user.captchaRequired = true;
        logIn("sunshi", "secret9");

        CenCaptchaActivity captcha = AppRun.open(CenCaptchaActivity.class,
                AppRun.waitForStart(CenCaptchaActivity.class)).get();
        AppRun.waitUntil("the code texted", () -> user.smsCode != null);
        AppRun.type(captcha, R.id.et_code, user.smsCode);
        AppRun.click(captcha, R.id.btn_submit);

        // The home intent must carry from_verify_code as true; the false default makes the
        // assertion fail when the extra is absent.
        assertTrue(AppRun.waitForStart(CenIndexTabActivity.class).getBooleanExtra("from_verify_code", false));
        assertFalse(user.captchaRequired);
        assertEquals("100009", CenApplication.getUserInfo().mQid);
    }

    @Test
    public void accountFieldOffersLoginHistory() throws Exception {
        AppRun.server.addUser("100008", "zhengjiu", "secret8").bindMobile = "13800000008";
        logIn("zhengjiu", "secret8");
        AppRun.waitForStart(CenIndexTabActivity.class);

        // on the next visit, the first letters offer the name logged in with
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class,
                CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        // The suggestions belong to the inner AutoCompleteTextView, not to the QAccountEditText
        // wrapper.
        AutoCompleteTextView account = ((QAccountEditText) screen.findViewById(R.id.login_account_input)).getInputView();
        account.requestFocus();
        account.setText("zh");
        // the typing filters the list (on a worker thread); the window has no focus under
        // Robolectric, so the list is opened here
        AppRun.waitUntil("the suggestions", () -> account.getAdapter().getCount() > 0);
        // The short sleep and the looper idle let the filter's result reach the main thread before
        // the dropdown is shown.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        account.showDropDown();
        assertEquals("zhengjiu", account.getAdapter().getItem(0));
        // tap the first line of the list
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(account)).getListView().performItemClick(null, 0, 0);
        // Choosing the row must put the suggested name into the field.
        assertEquals("zhengjiu", account.getText().toString());
    }
}
