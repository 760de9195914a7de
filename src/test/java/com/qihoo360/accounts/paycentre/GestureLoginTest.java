/*
 * Covers the gesture login screen a returning user reaches from the splash: the right pattern, a
 * wrong one, the forgot-gesture path through a password dialog, and switching account. Each test
 * first builds its state through returningUser. It logs in by name and password, waits until the
 * app knows a gesture is set, then relaunches from the splash. Every test passes its own id, and
 * returningUser also derives the user's mobile from it.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenGestureLoginActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenSplashActivity;
import com.valvifen.paycentre.main.security.activity.CenSetGesturePwdActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubUser;

@RunWith(RobolectricTestRunner.class)
public class GestureLoginTest extends AppTestBase {
    /** The user's pattern: the top row, then down the right side. */
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    @Test
    public void gestureLogin() throws Exception {
        CenGestureLoginActivity screen = returningUser("100003", "wangwu");
        AppRun.drawPattern((CenGesturePassWordView) screen.findViewById(R.id.cen_gesture_password_view),
                PATTERN);
        AppRun.waitForStart(CenIndexTabActivity.class);
        assertEquals(0, AppRun.server.user("100003").gestureFailures);
    }

    @Test
    public void wrongGestureShowsHint() throws Exception {
        CenGestureLoginActivity screen = returningUser("100004", "zhaoliu");
        // The indices 0, 3, 6, 7, 8 run down the left side and along the bottom, so they differ
        // from the sequence whose hash returningUser stores.
        AppRun.drawPattern((CenGesturePassWordView) screen.findViewById(R.id.cen_gesture_password_view),
                0, 3, 6, 7, 8);
        TextView hint = (TextView) screen.findViewById(R.id.txt_hint);
        // The hint is waited for until it is both shown and non-empty before its text is compared,
        // and the server's failure count must then be one.
        AppRun.waitUntil("the hint", () -> hint.isShown() && hint.getText().length() > 0);
        assertEquals("手势密码错误，还可以输入4次", hint.getText().toString());
        assertEquals(1, AppRun.server.user("100004").gestureFailures);
    }

    @Test
    public void forgotGestureLogsInWithPassword() throws Exception {
        CenGestureLoginActivity screen = returningUser("100005", "sunqi");
        AppRun.click(screen, R.id.txt_gesture_left);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The dialog's field is reached by walking its decor view with firstField, and secret3 is
        // the password returningUser gives every user.
        firstField(panel.getWindow().getDecorView()).setText("secret3");
        AppRun.clickDialogButton(screen.getString(R.string.cen_checkpwd_btn_ok));
        // logged in again by password, the user sets a new pattern
        AppRun.waitForStart(CenSetGesturePwdActivity.class);
    }

    @Test
    public void switchAccountOpensAddAccountScreen() throws Exception {
        CenGestureLoginActivity screen = returningUser("100006", "qianba");
        AppRun.click(screen, R.id.txt_gesture_right);
        AppRun.waitForStart(CenAddAccountsActivity.class);
    }

    /**
     * Searches the view tree depth-first and returns the first EditText in child order, or null
     * when the tree holds none.
     */
    private static EditText firstField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A user with a gesture set logs in once with name and password, then opens the app again:
     * the splash leads to gesture login.
     */
    private static CenGestureLoginActivity returningUser(String qid, String name) throws Exception {
        StubUser user = AppRun.server.addUser(qid, name, "secret3");
        // The mobile is derived from the id: for 100003, substring(2) is 0003, giving 13800000003.
        user.bindMobile = "1380000" + qid.substring(2);
        // The stored gesture hash is built from the same indices as PATTERN, written
        // comma-separated.
        user.gesturePwd = StubUser.gestureHash("0,1,2,5,8");
        LoginTest.logIn(name, "secret3");
        AppRun.open(CenIndexTabActivity.class, AppRun.waitForStart(CenIndexTabActivity.class)).get();
        AppRun.waitUntil("the user info", () -> CenApplication.getUserInfo().mHasGesturePwd);

        Application app = RuntimeEnvironment.getApplication();
        AppRun.open(CenSplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        // Runs three seconds of main-looper time so the tasks the splash posted or delayed execute
        // before the next start is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = AppRun.waitForStart(CenGestureLoginActivity.class);
        return AppRun.open(CenGestureLoginActivity.class, intent).get();
    }
}
