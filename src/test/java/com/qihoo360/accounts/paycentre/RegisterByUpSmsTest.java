/*
 * Checks registration through the up-SMS page. A SIM in the ready state with a known line number
 * lets quick registration lead to a page where the test types only a password. The account the
 * server then creates takes that line number as its login name, and the app ends up logged in as
 * that account.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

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

import stubserver.StubUser;

@RunWith(RobolectricTestRunner.class)
public class RegisterByUpSmsTest extends AppTestBase {

    @Test
    public void registerByUpSms() throws Exception {
        // a phone with a SIM whose number it knows
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM state and number are set on the shadow before the activity opens, so the screen
        // finds them when it builds its pages.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setLine1Number("13600000021");
        // the app's intent leaves mobile registration off; the page switcher has it behind this flag
        Intent intent = CenAddAccountsActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("add_mobile_type", 0xFF);
        // The extra is added to createIntent's intent before open, so the screen reads it when it
        // is created.
        CenAddAccountsActivity screen = AppRun.open(CenAddAccountsActivity.class, intent).get();
        AppRun.click(screen, R.id.login_quick_register);
        AppRun.waitUntil("the up-SMS page", () -> screen.findViewById(R.id.et_upsms_pwd_input).isShown());
        AppRun.type(screen, R.id.et_upsms_pwd_input, "uppass21");
        AppRun.click(screen, R.id.bt_upsms_register);

        AppRun.waitForStart(CenIndexTabActivity.class);
        // The server knows the user by the SIM's line number although the test never typed it, so
        // the number came from the phone.
        StubUser user = AppRun.server.userByLoginName("13600000021");
        assertNotNull(user);
        assertEquals("uppass21", user.password);
        assertEquals(user.qid, CenApplication.getUserInfo().mQid);
        assertEquals(user.qCookie, CenApplication.getUserInfo().mQCookie);
    }
}
