/*
 * Tests the settings screen reached from the security tab. The push switch and the gesture-trace
 * switch are checked against CenClientStatePrefs. Password-free pay is checked through the exempt
 * screen, whose changes are saved on back only after the pay password is typed into a dialog.
 * Where a test needs it, the stub user is seeded with a pay password and an existing exemption.
 * Its exemptPwd and exemptPwdAmount fields then show what was stored, while toasts and the
 * settings row show what the user sees.
 */
package com.valvifen.paycentre.main.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.customview.CenToggleItemView;
import com.valvifen.paycentre.main.page.CenExemptPayPwdActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenSettingActivity;
import com.valvifen.paycentre.push.service.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SecurityEndpoints;
import stubserver.StubUser;

import static org.robolectric.Shadows.shadowOf;

/** Settings: the push switch, hiding the gesture trace, password-free pay with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    private static CenSettingActivity settings() throws Exception {
        CenIndexTabActivity home = SecurityScreens.securityTab();
        AppRun.click(home, R.id.setting_item);
        return SecurityScreens.opened(CenSettingActivity.class);
    }

    @Test
    public void pushSwitchAndGestureTrace() throws Exception {
        AppRun.loggedIn("3501", "shezhi", "login3501");
        CenSettingActivity settings = settings();
        CenToggleItemView push = (CenToggleItemView) settings.findViewById(R.id.setting_push_switch);
        // The starting state is read, not assumed, so the test holds for either default the prefs
        // give.
        boolean on = push.isToggled();
        AppRun.click(push);
        AppRun.click(push);
        // Traced from on = true: after two clicks the toggle reads true and the pref false; after
        // a third, the toggle reads false and the pref true.
        assertEquals(on, push.isToggled());
        assertEquals(!on, CenClientStatePrefs.isPushSwitchOn(settings));
        AppRun.click(push);
        assertEquals(!on, push.isToggled());
        assertEquals(on, CenClientStatePrefs.isPushSwitchOn(settings));
        // Only when the switch started off must the clicks have started PushServer.
        if (!on) {
            Intent started = shadowOf(AppRun.app()).getNextStartedService();
            assertEquals(PushServer.class.getName(), started.getComponent().getClassName());
        }
        // The status text must match the toggle's final state.
        assertEquals(settings.getString(push.isToggled() ? R.string.cen_push_open_note : R.string.cen_push_close_note),
                ((TextView) settings.findViewById(R.id.setting_push_status)).getText().toString());

        CenToggleItemView trace = (CenToggleItemView) settings.findViewById(R.id.setting_lock_switch);
        // The trace starts shown, and one click both toggles the view and stores the hidden flag.
        assertFalse(CenClientStatePrefs.isGestureLocusHidden(settings));
        AppRun.click(trace);
        assertTrue(trace.isToggled());
        assertTrue(CenClientStatePrefs.isGestureLocusHidden(settings));
    }

    @Test
    public void passwordFreePay() throws Exception {
        StubUser user = AppRun.loggedIn("3502", "mianmi", "login3502");
        user.hasPayPwd = true;
        user.payPwd = SecurityEndpoints.payPwdHash("old123");
        CenSettingActivity settings = settings();
        AppRun.click(settings, R.id.setting_pwd_lock);
        CenExemptPayPwdActivity exempt = SecurityScreens.opened(CenExemptPayPwdActivity.class);
        // The toggle and the 50 yuan row are chosen here; pressing back raises a dialog that asks
        // for the pay password.
        AppRun.click(exempt, R.id.toggle);
        SecurityScreens.clickText(exempt, "50元");
        AppRun.click(exempt, R.id.cen_back);
        SecurityScreens.dialogField().setText("wrong99");
        AppRun.clickDialogButton(exempt.getString(R.string.cen_dialog_ok));
        AppRun.waitUntil("the refusal", () -> "支付密码错误".equals(AppRun.toastText()));
        // A refused password leaves the stub unchanged and the dialog open for another try.
        assertFalse(user.exemptPwd);

        SecurityScreens.dialogField().setText("old123");
        AppRun.clickDialogButton(exempt.getString(R.string.cen_dialog_ok));
        AppRun.waitUntil("saved", exempt::isFinishing);
        assertEquals("小额免密支付已开启", AppRun.toastText());
        assertTrue(user.exemptPwd);
        assertEquals(50, user.exemptPwdAmount);
        // the settings row shows it
        AppRun.waitUntil("the row", () -> AppRun.texts(settings.findViewById(R.id.setting_pwd_lock))
                .contains(settings.getString(R.string.txt_setting_pwd_exempt)));
    }

    @Test
    public void changeAndClosePasswordFreePay() throws Exception {
        StubUser user = AppRun.loggedIn("3503", "mianmi2", "login3503");
        user.hasPayPwd = true;
        user.payPwd = SecurityEndpoints.payPwdHash("old123");
        user.exemptPwd = true;
        // Seeded with an exemption at 50, so this flow first changes the amount and then turns the
        // exemption off.
        user.exemptPwdAmount = 50;
        CenSettingActivity settings = settings();
        AppRun.click(settings, R.id.setting_pwd_lock);
        CenExemptPayPwdActivity exempt = SecurityScreens.opened(CenExemptPayPwdActivity.class);
        // The toggle is not clicked because the exemption is already on, so only the amount
        // changes.
        SecurityScreens.clickText(exempt, "100元");
        AppRun.click(exempt, R.id.cen_back);
        SecurityScreens.dialogField().setText("old123");
        AppRun.clickDialogButton(exempt.getString(R.string.cen_dialog_ok));
        AppRun.waitUntil("saved", exempt::isFinishing);
        assertEquals("免密额度已修改", AppRun.toastText());
        assertEquals(100, user.exemptPwdAmount);

        // The settings screen is still open under the finished exempt screen, so its row is
        // clicked again to reopen it.
        AppRun.click(settings, R.id.setting_pwd_lock);
        CenExemptPayPwdActivity again = SecurityScreens.opened(CenExemptPayPwdActivity.class);
        AppRun.click(again, R.id.toggle);
        AppRun.click(again, R.id.cen_back);
        SecurityScreens.dialogField().setText("old123");
        AppRun.clickDialogButton(again.getString(R.string.cen_dialog_ok));
        AppRun.waitUntil("saved", again::isFinishing);
        assertEquals("小额免密支付已关闭", AppRun.toastText());
        assertFalse(user.exemptPwd);
    }
}
