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
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenGuideActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenSplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewUserTest {
    private static final String MOBILE = "13911112222";

    @BeforeClass
    public static void startServer() throws Exception {
        AccountScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountScreens.stopServer();
    }

    @After
    public void closeScreens() {
        AccountScreens.closeAll();
    }

    @Test
    public void newUserRegistersLogsOutAndLogsBackIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountScreens.start(CenSplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CenGuideActivity guide = AccountScreens.start(CenGuideActivity.class,
                AccountScreens.waitForStart(CenGuideActivity.class));

        // swipe left through the four pages, then once more on the last one
        ViewPager pager = findPager(guide.getWindow().getDecorView());
        for (int page = 0; page < 3; page++) {
            swipeLeft(pager, pager);
        }
        assertEquals(3, pager.getCurrentItem());
        swipeLeft(pager, pager.getChildAt(pager.getChildCount() - 1));
        CenAddAccountsActivity start = AccountScreens.start(CenAddAccountsActivity.class,
                AccountScreens.waitForStart(CenAddAccountsActivity.class));

        AccountScreens.click(start, R.id.login_quick_register);
        AccountScreens.type(start, R.id.username_down, MOBILE);
        AccountScreens.type(start, R.id.password_down, "newpass1");
        AccountScreens.click(start, R.id.reg_btn_register_down);
        AccountScreens.waitUntil("the code page", () -> start.findViewById(R.id.captcha_edit).isShown());
        AccountScreens.type(start, R.id.captcha_edit, AccountScreens.server.smsCode(MOBILE));
        AccountScreens.click(start, R.id.submit_captcha_button);
        CenIndexTabActivity home = AccountScreens.start(CenIndexTabActivity.class,
                AccountScreens.waitForStart(CenIndexTabActivity.class));

        AccountScreens.waitUntil("the home tabs", () -> home.findViewById(R.id.tab_item3) != null);
        AccountScreens.click(home, R.id.tab_item3);
        AccountScreens.click(home, R.id.logout_item);
        AccountScreens.clickDialogButton(home.getString(R.string.common_script_confirm));
        CenAddAccountsActivity again = AccountScreens.start(CenAddAccountsActivity.class,
                AccountScreens.waitForStart(CenAddAccountsActivity.class));

        assertEquals(MOBILE, ((QAccountEditText) again.findViewById(R.id.login_account_input)).getAccount());
        AccountScreens.type(again, R.id.login_password_input, "newpass1");
        AccountScreens.click(again, R.id.login_button);
        AccountScreens.start(CenIndexTabActivity.class, AccountScreens.waitForStart(CenIndexTabActivity.class));
        assertEquals(AccountScreens.server.userByLoginName(MOBILE).qid, CenApplication.getUserInfo().mQid);
    }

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the page settles as the pager draws
        ((View) pager.getParent()).draw(new Canvas(Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
