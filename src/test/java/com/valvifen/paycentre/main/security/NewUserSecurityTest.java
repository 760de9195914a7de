/*
 * Follows a fresh user, with nothing secured, through the safety-monitoring screen. The score it
 * shows must climb from 20 to 45, 70 and 95 as a pay password, a security question and a gesture
 * are added. Each step starts from the safety screen and goes through the screens it launches, and
 * score() then reads the value that screen redraws. After each step the test checks the stub
 * user's hashed fields. At the end every screen is closed and the app is launched again from the
 * splash screen, where the stored gesture must log the user in.
 */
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
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenCircleProgressView;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.page.CenGestureLoginActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenSplashActivity;
import com.valvifen.paycentre.main.security.activity.CenSafetyMonitoringActivity;
import com.valvifen.paycentre.main.security.activity.CenSecurityQuestionActivity;
import com.valvifen.paycentre.main.security.activity.CenSetGesturePwdActivity;
import com.valvifen.paycentre.main.security.activity.CenSetSecurityQuestionActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.SecurityEndpoints;
import stubserver.StubUser;

/** A new user secures the account from the safety check: pay password, question, gesture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstalledPackages.class)
public class NewUserSecurityTest extends AppTestBase {

    @Test
    public void scoreRisesWithPayPasswordQuestionAndGesture() throws Exception {
        // This runs first, so the service is registered before any screen asks to bind to it.
        SecurityScreens.downloadServiceRuns();
        StubUser user = AppRun.loggedIn("3001", "anquan", "login3001");
        CenIndexTabActivity home = SecurityScreens.securityTab();
        AppRun.click(home, R.id.safety_monitoring_item);
        CenSafetyMonitoringActivity safety = SecurityScreens.opened(CenSafetyMonitoringActivity.class);
        // With nothing set this is the baseline; each of the three steps below adds 25.
        assertEquals(20, score(safety));

        // the pay password, after the SMS check
        AppRun.click(safety, R.id.cen_monitoring_pay_pwd);
        SecurityScreens.checkPhoneAndSetPayPassword(user, "pay2024");
        assertEquals(SecurityEndpoints.payPwdHash("pay2024"), user.payPwd);
        assertEquals(45, score(safety));

        // the question, with that pay password
        AppRun.click(safety, R.id.cen_monitoring_security_question);
        CenSecurityQuestionActivity intro = SecurityScreens.opened(CenSecurityQuestionActivity.class);
        AppRun.click(intro, R.id.cen_setting_security_question_disabled);
        CenSetSecurityQuestionActivity question = SecurityScreens.opened(CenSetSecurityQuestionActivity.class);
        // The first field gets pay2024, the pay password set above, and the second gets the
        // answer. The question is never picked, so the stub records id 1.
        AppRun.type(question, R.id.cen_enter_answer, "pay2024");
        AppRun.type(question, R.id.cen_confirm_answer, "王小花");
        AppRun.click(question, R.id.cen_input_next);
        AppRun.waitUntil("done", () -> SecurityScreens.dialogShows(question.getString(R.string.cen_txt_security_question_done)));
        AppRun.clickDialogButton(question.getString(R.string.cen_txt_common_done));
        assertEquals("1", user.questionId);
        assertEquals(SecurityEndpoints.answerHash("王小花"), user.answer);
        assertEquals(70, score(safety));

        // the gesture, after the login password again
        AppRun.click(safety, R.id.cen_monitoring_gesture_pwd);
        // The gesture screen sits behind a dialog that asks for the login password, the third
        // argument given to loggedIn.
        SecurityScreens.dialogField().setText("login3001");
        AppRun.clickDialogButton(safety.getString(R.string.cen_checkpwd_btn_ok));
        CenSetGesturePwdActivity gesture = SecurityScreens.opened(CenSetGesturePwdActivity.class);
        CenGesturePassWordView pad = (CenGesturePassWordView) gesture.findViewById(R.id.cen_gesture_pwd);
        // The same four points are drawn twice, once to set the pattern and once to confirm it.
        // What gets stored is gestureHash of the indices joined by commas.
        AppRun.drawPattern(pad, 0, 4, 8, 5);
        AppRun.drawPattern(pad, 0, 4, 8, 5);
        AppRun.waitUntil("the gesture set", gesture::isFinishing);
        assertEquals(StubUser.gestureHash("0,4,8,5"), user.gesturePwd);
        assertEquals(95, score(safety));

        // the next start asks for the gesture, which logs the user in
        AppRun.closeAll();
        Application app = AppRun.app();
        // Launching through the package's launch intent takes the same start path that a launcher
        // would take.
        AppRun.open(CenSplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Three seconds of main-looper time let the splash screen's delayed work run before the
        // gesture login screen is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CenGestureLoginActivity login = SecurityScreens.opened(CenGestureLoginActivity.class);
        AppRun.drawPattern((CenGesturePassWordView) login.findViewById(R.id.cen_gesture_password_view), 0, 4, 8, 5);
        // Drawing the stored pattern must lead on to the home screen.
        SecurityScreens.opened(CenIndexTabActivity.class);
    }

    /** The score the safety screen draws once its count-up ends, and its level text. */
    private static int score(CenSafetyMonitoringActivity safety) throws Exception {
        // Three seconds let the count-up finish, so the final value is read and not a value from
        // partway through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The progress field is private, so it is read by reflection; renaming it in
        // CenCircleProgressView breaks this helper.
        Field field = CenCircleProgressView.class.getDeclaredField("progress");
        field.setAccessible(true);
        ViewGroup container = (ViewGroup) safety.findViewById(R.id.cen_monitoring_containter);
        // The circle is taken as the container's last child, so a view added after it would be
        // read instead.
        int score = field.getInt(container.getChildAt(container.getChildCount() - 1));
        // Each score reading also checks that some level text is shown.
        assertTrue(((TextView) safety.findViewById(R.id.cen_tips_text)).getText().length() > 0);
        return score;
    }
}
