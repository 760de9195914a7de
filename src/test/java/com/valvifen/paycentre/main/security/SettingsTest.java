package com.valvifen.paycentre.main.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.customview.CenToggleItemView;
import com.valvifen.paycentre.main.page.CenExemptPayPwdActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenSettingActivity;
import com.valvifen.paycentre.push.service.PushServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SecurityEndpoints;
import stubserver.StubUser;

import static org.robolectric.Shadows.shadowOf;

/** Settings: the push switch, hiding the gesture trace, password-free pay with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    private static CenSettingActivity settings() throws Exception {
        CenIndexTabActivity home = SecurityScreens.securityTab();
        SecurityScreens.click(home, R.id.setting_item);
        return SecurityScreens.opened(CenSettingActivity.class);
    }

    @Test
    public void pushSwitchAndGestureTrace() throws Exception {
        SecurityScreens.loggedIn("3501", "shezhi");
        CenSettingActivity settings = settings();
        CenToggleItemView push = (CenToggleItemView) settings.findViewById(R.id.setting_push_switch);
        boolean on = push.isToggled();
        SecurityScreens.click(push);
        SecurityScreens.click(push);
        assertEquals(on, push.isToggled());
        assertEquals(!on, CenClientStatePrefs.isPushSwitchOn(settings));
        SecurityScreens.click(push);
        assertEquals(!on, push.isToggled());
        assertEquals(on, CenClientStatePrefs.isPushSwitchOn(settings));
        if (!on) {
            Intent started = shadowOf(AppRun.app()).getNextStartedService();
            assertEquals(PushServer.class.getName(), started.getComponent().getClassName());
        }
        assertEquals(settings.getString(push.isToggled() ? R.string.cen_push_open_note : R.string.cen_push_close_note),
                ((TextView) settings.findViewById(R.id.setting_push_status)).getText().toString());

        CenToggleItemView trace = (CenToggleItemView) settings.findViewById(R.id.setting_lock_switch);
        assertFalse(CenClientStatePrefs.isGestureLocusHidden(settings));
        SecurityScreens.click(trace);
        assertTrue(trace.isToggled());
        assertTrue(CenClientStatePrefs.isGestureLocusHidden(settings));
    }

    @Test
    public void passwordFreePay() throws Exception {
        StubUser user = SecurityScreens.loggedIn("3502", "mianmi");
        user.hasPayPwd = true;
        user.payPwd = SecurityEndpoints.payPwdHash("old123");
        CenSettingActivity settings = settings();
        SecurityScreens.click(settings, R.id.setting_pwd_lock);
        CenExemptPayPwdActivity exempt = SecurityScreens.opened(CenExemptPayPwdActivity.class);
        SecurityScreens.click(exempt, R.id.toggle);
        SecurityScreens.clickText(exempt, "50元");
        SecurityScreens.click(exempt, R.id.cen_back);
        SecurityScreens.dialogField().setText("wrong99");
        SecurityScreens.clickDialogButton(exempt.getString(R.string.cen_dialog_ok));
        SecurityScreens.waitUntil("the refusal", () -> "支付密码错误".equals(SecurityScreens.toast()));
        assertFalse(user.exemptPwd);

        SecurityScreens.dialogField().setText("old123");
        SecurityScreens.clickDialogButton(exempt.getString(R.string.cen_dialog_ok));
        SecurityScreens.waitUntil("saved", exempt::isFinishing);
        assertEquals("小额免密支付已开启", SecurityScreens.toast());
        assertTrue(user.exemptPwd);
        assertEquals(50, user.exemptPwdAmount);
        // the settings row shows it
        SecurityScreens.waitUntil("the row", () -> AppRun.texts(settings.findViewById(R.id.setting_pwd_lock))
                .contains(settings.getString(R.string.txt_setting_pwd_exempt)));
    }

    @Test
    public void changeAndClosePasswordFreePay() throws Exception {
        StubUser user = SecurityScreens.loggedIn("3503", "mianmi2");
        user.hasPayPwd = true;
        user.payPwd = SecurityEndpoints.payPwdHash("old123");
        user.exemptPwd = true;
        user.exemptPwdAmount = 50;
        CenSettingActivity settings = settings();
        SecurityScreens.click(settings, R.id.setting_pwd_lock);
        CenExemptPayPwdActivity exempt = SecurityScreens.opened(CenExemptPayPwdActivity.class);
        SecurityScreens.clickText(exempt, "100元");
        SecurityScreens.click(exempt, R.id.cen_back);
        SecurityScreens.dialogField().setText("old123");
        SecurityScreens.clickDialogButton(exempt.getString(R.string.cen_dialog_ok));
        SecurityScreens.waitUntil("saved", exempt::isFinishing);
        assertEquals("免密额度已修改", SecurityScreens.toast());
        assertEquals(100, user.exemptPwdAmount);

        SecurityScreens.click(settings, R.id.setting_pwd_lock);
        CenExemptPayPwdActivity again = SecurityScreens.opened(CenExemptPayPwdActivity.class);
        SecurityScreens.click(again, R.id.toggle);
        SecurityScreens.click(again, R.id.cen_back);
        SecurityScreens.dialogField().setText("old123");
        SecurityScreens.clickDialogButton(again.getString(R.string.cen_dialog_ok));
        SecurityScreens.waitUntil("saved", again::isFinishing);
        assertEquals("小额免密支付已关闭", SecurityScreens.toast());
        assertFalse(user.exemptPwd);
    }
}
