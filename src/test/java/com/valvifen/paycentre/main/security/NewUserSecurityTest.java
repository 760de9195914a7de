package com.valvifen.paycentre.main.security;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.customview.CenCircleProgressView;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.page.CenGestureLoginActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenSplashActivity;
import com.valvifen.paycentre.main.security.activity.CenSafetyMonitoringActivity;
import com.valvifen.paycentre.main.security.activity.CenSecurityQuestionActivity;
import com.valvifen.paycentre.main.security.activity.CenSetGesturePwdActivity;
import com.valvifen.paycentre.main.security.activity.CenSetSecurityQuestionActivity;
import com.valvifen.paycentre.main.security.activity.CenTransactionPwdActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.SecurityEndpoints;
import stubserver.StubUser;

/** A new user secures the account from the safety check: pay password, question, gesture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstalledPackages.class)
public class NewUserSecurityTest {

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

    @Test
    public void scoreRisesWithPayPasswordQuestionAndGesture() throws Exception {
        SecurityScreens.downloadServiceRuns();
        StubUser user = SecurityScreens.loggedIn("3001", "anquan");
        CenIndexTabActivity home = SecurityScreens.securityTab();
        SecurityScreens.click(home, R.id.safety_monitoring_item);
        CenSafetyMonitoringActivity safety = SecurityScreens.opened(CenSafetyMonitoringActivity.class);
        assertEquals(20, score(safety));

        // the pay password, after the SMS check
        SecurityScreens.click(safety, R.id.cen_monitoring_pay_pwd);
        CenCaptchaActivity captcha = SecurityScreens.opened(CenCaptchaActivity.class);
        SecurityScreens.waitUntil("the code texted", () -> server.user("3001").smsCode != null);
        SecurityScreens.type(captcha, R.id.et_code, user.smsCode);
        SecurityScreens.click(captcha, R.id.btn_submit);
        CenTransactionPwdActivity setPwd = SecurityScreens.opened(CenTransactionPwdActivity.class);
        SecurityScreens.type(setPwd, R.id.cen_input_pwd, "pay2024");
        SecurityScreens.click(setPwd, R.id.cen_input_next);
        SecurityScreens.type(setPwd, R.id.cen_input_pwd, "pay2024");
        SecurityScreens.click(setPwd, R.id.cen_input_next);
        SecurityScreens.waitUntil("done", () -> SecurityScreens.dialogShows(setPwd.getString(R.string.cen_txt_setting_msg_success)));
        SecurityScreens.clickDialogButton(setPwd.getString(R.string.cen_txt_common_done));
        assertEquals(SecurityEndpoints.payPwdHash("pay2024"), user.payPwd);
        assertEquals(45, score(safety));

        // the question, with that pay password
        SecurityScreens.click(safety, R.id.cen_monitoring_security_question);
        CenSecurityQuestionActivity intro = SecurityScreens.opened(CenSecurityQuestionActivity.class);
        SecurityScreens.click(intro, R.id.cen_setting_security_question_disabled);
        CenSetSecurityQuestionActivity question = SecurityScreens.opened(CenSetSecurityQuestionActivity.class);
        SecurityScreens.type(question, R.id.cen_enter_answer, "pay2024");
        SecurityScreens.type(question, R.id.cen_confirm_answer, "王小花");
        SecurityScreens.click(question, R.id.cen_input_next);
        SecurityScreens.waitUntil("done", () -> SecurityScreens.dialogShows(question.getString(R.string.cen_txt_security_question_done)));
        SecurityScreens.clickDialogButton(question.getString(R.string.cen_txt_common_done));
        assertEquals("1", user.questionId);
        assertEquals(SecurityEndpoints.answerHash("王小花"), user.answer);
        assertEquals(70, score(safety));

        // the gesture, after the login password again
        SecurityScreens.click(safety, R.id.cen_monitoring_gesture_pwd);
        SecurityScreens.dialogField().setText("login3001");
        SecurityScreens.clickDialogButton(safety.getString(R.string.cen_checkpwd_btn_ok));
        CenSetGesturePwdActivity gesture = SecurityScreens.opened(CenSetGesturePwdActivity.class);
        CenGesturePassWordView pad = (CenGesturePassWordView) gesture.findViewById(R.id.cen_gesture_pwd);
        SecurityScreens.drawPattern(pad, 0, 4, 8, 5);
        SecurityScreens.drawPattern(pad, 0, 4, 8, 5);
        SecurityScreens.waitUntil("the gesture set", gesture::isFinishing);
        assertEquals(StubUser.gestureHash("0,4,8,5"), user.gesturePwd);
        assertEquals(95, score(safety));

        // the next start asks for the gesture, which logs the user in
        AppRun.closeAll();
        Application app = AppRun.app();
        AppRun.open(CenSplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CenGestureLoginActivity login = SecurityScreens.opened(CenGestureLoginActivity.class);
        SecurityScreens.drawPattern((CenGesturePassWordView) login.findViewById(R.id.cen_gesture_password_view), 0, 4, 8, 5);
        SecurityScreens.opened(CenIndexTabActivity.class);
    }

    /** The score the safety screen draws once its count-up ends, and its level text. */
    private static int score(CenSafetyMonitoringActivity safety) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Field field = CenCircleProgressView.class.getDeclaredField("progress");
        field.setAccessible(true);
        ViewGroup container = (ViewGroup) safety.findViewById(R.id.cen_monitoring_containter);
        int score = field.getInt(container.getChildAt(container.getChildCount() - 1));
        assertTrue(((TextView) safety.findViewById(R.id.cen_tips_text)).getText().length() > 0);
        return score;
    }
}
