/*
 * Runs a first launch end to end: the splash, the guide pager, mobile registration with a texted
 * code, logout, and login again with the same mobile and password. The guide is swiped with
 * synthesized touch events, and a final swipe on the last page leads to the add-account screen.
 * The last assertion matches the app's id with the qid the server holds for the registered mobile.
 */
package com.qihoo360.accounts.paycentre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.accounts.paycentre.ui.view.QAccountEditText;
import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenGuideActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewUserTest extends AppTestBase {
    private static final String MOBILE = "13911112222";

    @Test
    public void newUserRegistersLogsOutAndLogsBackIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the launcher intent, then runs three seconds of main-looper time so the
        // splash goes on to the guide.
        AppRun.open(CenSplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CenGuideActivity guide = AppRun.open(CenGuideActivity.class,
                AppRun.waitForStart(CenGuideActivity.class)).get();

        // swipe left through the four pages, then once more on the last one
        ViewPager pager = findPager(guide.getWindow().getDecorView());
        // Three swipes take the pager from item 0 to item 3, which the assertion checks.
        for (int page = 0; page < 3; page++) {
            swipeLeft(pager, pager);
        }
        assertEquals(3, pager.getCurrentItem());
        // On the last page the stroke goes to the pager's last child view, after which the
        // add-account screen must start.
        swipeLeft(pager, pager.getChildAt(pager.getChildCount() - 1));
        CenAddAccountsActivity start = AppRun.open(CenAddAccountsActivity.class,
                AppRun.waitForStart(CenAddAccountsActivity.class)).get();

        // Registration happens on the same start screen, and once the code field shows, the code
        // is read from the server's record for the mobile.
        AppRun.click(start, R.id.login_quick_register);
        AppRun.type(start, R.id.username_down, MOBILE);
        AppRun.type(start, R.id.password_down, "newpass1");
        AppRun.click(start, R.id.reg_btn_register_down);
        AppRun.waitUntil("the code page", () -> start.findViewById(R.id.captcha_edit).isShown());
        AppRun.type(start, R.id.captcha_edit, AppRun.server.smsCode(MOBILE));
        AppRun.click(start, R.id.submit_captcha_button);
        CenIndexTabActivity home = AppRun.open(CenIndexTabActivity.class,
                AppRun.waitForStart(CenIndexTabActivity.class)).get();

        AppRun.waitUntil("the home tabs", () -> home.findViewById(R.id.tab_item3) != null);
        AppRun.click(home, R.id.tab_item3);
        AppRun.click(home, R.id.logout_item);
        AppRun.clickDialogButton(home.getString(R.string.common_script_confirm));
        CenAddAccountsActivity again = AppRun.open(CenAddAccountsActivity.class,
                AppRun.waitForStart(CenAddAccountsActivity.class)).get();

        // After logout the account field holds the registered mobile, so only the password is
        // typed before logging in again.
        assertEquals(MOBILE, ((QAccountEditText) again.findViewById(R.id.login_account_input)).getAccount());
        AppRun.type(again, R.id.login_password_input, "newpass1");
        AppRun.click(again, R.id.login_button);
        AppRun.open(CenIndexTabActivity.class, AppRun.waitForStart(CenIndexTabActivity.class)).get();
        assertEquals(AppRun.server.userByLoginName(MOBILE).qid, CenApplication.getUserInfo().mQid);
    }

    /**
     * Searches depth-first for the first ViewPager under the given view and returns null when
     * there is none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A quick finger stroke from the right of the pager to its left. */
    private static void swipeLeft(ViewPager pager, View target) {
        // The stroke runs at mid-height, starting at 80% of the width. For a width of 1000, the
        // five moves reach 680, 560, 440, 320 and 200, each 10 ms apart. The up event lands at 800
        // − 600 = 200 at 60 ms.
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.8f;
        long down = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    from - i * pager.getWidth() * 0.12f, y, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP,
                from - pager.getWidth() * 0.6f, y, 0));
        // One second of looper time lets the pager's scroll run; the bitmap only gives the draw
        // call a canvas of the pager's size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the page settles as the pager draws
        ((View) pager.getParent()).draw(new Canvas(Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
