/*
 * Tests the gesture and payment-password flows reached from password management under Robolectric.
 * passwordManage saves a user whose gesture hash is for "0,1,2" and opens password management from
 * the security tab. It asserts the gesture switch starts on. Changing or closing the gesture first
 * asks for the login password in a dialog. A wrong entry brings a toast, and repeated wrong
 * entries bring an image captcha whose text the stub server exposes. Results are checked on the
 * server's user record, on started screens, and on the tips and dialogs the screens show.
 */
package com.valvifen.paycentre.main.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.customview.CenToggleItemView;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.security.activity.CenPasswordManageActivity;
import com.valvifen.paycentre.main.security.activity.CenSetGesturePwdActivity;
import com.valvifen.paycentre.main.security.activity.CenTransactionPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubUser;

/** The gesture password from password management: change it, close it (the login password first). */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest extends AppTestBase {

    private static CenPasswordManageActivity passwordManage(String qid) throws Exception {
        StubUser user = AppRun.server.addUser(qid, "shoushi" + qid, "login" + qid);
        user.bindMobile = "1390000" + qid;
        // A stored gesture hash is what makes the switch start toggled on, as the assertion below
        // checks.
        user.gesturePwd = StubUser.gestureHash("0,1,2");
        AppRun.saveUser(user);
        CenIndexTabActivity home = SecurityScreens.securityTab();
        AppRun.click(home, R.id.password_manage_item);
        CenPasswordManageActivity manage = SecurityScreens.opened(CenPasswordManageActivity.class);
        assertTrue(((CenToggleItemView) manage.findViewById(R.id.cen_set_gesture_pwd)).isToggled());
        return manage;
    }

    @Test
    public void changeGesture() throws Exception {
        CenPasswordManageActivity manage = passwordManage("3401");
        AppRun.click(manage, R.id.cen_reset_gesture_pwd);
        // A wrong login password only gets a toast, and the dialog stays for another try.
        SecurityScreens.dialogField().setText("wrongpw");
        AppRun.clickDialogButton(manage.getString(R.string.cen_checkpwd_btn_ok));
        AppRun.waitUntil("the refusal", () -> AppRun.toastText() != null);
        SecurityScreens.dialogField().setText("login3401");
        AppRun.clickDialogButton(manage.getString(R.string.cen_checkpwd_btn_ok));

        CenSetGesturePwdActivity gesture = SecurityScreens.opened(CenSetGesturePwdActivity.class);
        CenGesturePassWordView pad = (CenGesturePassWordView) gesture.findViewById(R.id.cen_gesture_pwd);
        AppRun.drawPattern(pad, 0, 4, 8, 5);
        // Each drawing must be repeated to confirm it. This second drawing differs from the first,
        // so the tip asks for a redraw.
        AppRun.drawPattern(pad, 2, 4, 6, 3);
        assertEquals("与上次绘制不一致，请重新绘制", ((TextView) gesture.findViewById(R.id.cen_tips_text)).getText().toString());
        // The reset button starts over, so the next two drawings set a new pattern.
        AppRun.click(gesture, R.id.cen_reset_gesture_pwd);
        AppRun.drawPattern(pad, 3, 4, 5, 8);
        AppRun.drawPattern(pad, 3, 4, 5, 8);
        AppRun.waitUntil("the gesture set", gesture::isFinishing);
        // The server now stores the hash of the confirmed pattern 3,4,5,8.
        assertEquals(StubUser.gestureHash("3,4,5,8"), AppRun.server.user("3401").gesturePwd);
    }

    @Test
    public void closeGesture() throws Exception {
        CenPasswordManageActivity manage = passwordManage("3402");
        AppRun.click(manage, R.id.cen_set_gesture_pwd);
        SecurityScreens.dialogField().setText("login3402");
        AppRun.clickDialogButton(manage.getString(R.string.cen_checkpwd_btn_ok));
        // Turning the switch off, after the login password, clears the gesture hash on the server.
        AppRun.waitUntil("the gesture closed", () -> AppRun.server.user("3402").gesturePwd == null);
        AppRun.waitUntil("the switch off", () -> !((CenToggleItemView) manage.findViewById(R.id.cen_set_gesture_pwd)).isToggled());
        assertFalse(manage.findViewById(R.id.cen_reset_gesture_pwd).isShown());
        // Closing the gesture changes the switch and hides the reset item without starting any
        // screen.
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void backAsksBeforeLeavingUnset() throws Exception {
        AppRun.loggedIn("3403", "fanhui", "login3403");
        CenSetGesturePwdActivity gesture = AppRun.open(CenSetGesturePwdActivity.class,
                new Intent(AppRun.app(), CenSetGesturePwdActivity.class)).get();
        // Back is sent to onKeyDown directly. On the gesture screen, before any pattern is set, it
        // asks before leaving.
        gesture.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(SecurityScreens.dialogShows("确定放弃设置手势密码吗？"));
        AppRun.clickDialogButton("确定");
        assertTrue(gesture.isFinishing());

        CenTransactionPwdActivity payPwd = AppRun.open(CenTransactionPwdActivity.class,
                new Intent(AppRun.app(), CenTransactionPwdActivity.class)).get();
        AppRun.type(payPwd, R.id.cen_input_pwd, "pay2024");
        AppRun.click(payPwd, R.id.cen_input_next);
        // back from the confirmation goes back to the first entry; from there it asks
        payPwd.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("请设置支付密码", ((TextView) payPwd.findViewById(R.id.cen_pwd_tips_text)).getText().toString());
        payPwd.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(SecurityScreens.dialogShows("确定放弃设置支付密码吗？"));
        AppRun.clickDialogButton("确定");
        assertTrue(payPwd.isFinishing());
    }

    @Test
    public void loginPanelAsksForImageCaptchaAfterWrongPasswords() throws Exception {
        CenPasswordManageActivity manage = passwordManage("3404");
        AppRun.click(manage, R.id.cen_reset_gesture_pwd);
        View captcha = AppRun.showingDialog().findViewById(R.id.captcha_layout);
        // Up to four wrong passwords are sent, stopping as soon as the captcha layout shows.
        // Toasts are reset each round so the wait only sees this attempt's answer.
        for (int i = 0; i < 4 && !captcha.isShown(); i++) {
            ShadowToast.reset();
            SecurityScreens.dialogField().setText("wrongpw" + i);
            AppRun.clickDialogButton(manage.getString(R.string.cen_checkpwd_btn_ok));
            AppRun.waitUntil("the answer", () -> AppRun.toastText() != null || captcha.isShown());
        }
        // Waits until the server has issued captcha text and the dialog has loaded its image.
        AppRun.waitUntil("the captcha image", () -> AppRun.server.captchaText() != null
                && ((ImageView) AppRun.showingDialog().findViewById(R.id.captcha_image)).getDrawable() != null);
        SecurityScreens.dialogField().setText("login3404");
        ((TextView) AppRun.showingDialog().findViewById(R.id.captcha_input)).setText(AppRun.server.captchaText());
        AppRun.clickDialogButton(manage.getString(R.string.cen_checkpwd_btn_ok));
        SecurityScreens.opened(CenSetGesturePwdActivity.class);
    }
}
