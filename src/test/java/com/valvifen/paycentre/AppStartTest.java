/*
 * Follows the launcher start through the splash screen to each of the three screens it can lead
 * to. Each test first seeds state: nothing, or a user saved through AppRun.saveUser with the guide
 * marked as shown. It then calls AppRun.launch and settle so the splash's delayed start runs, and
 * reads the next started intent. The guide test also opens the guide itself, pages to its last
 * page and swipes past it.
 */
package com.valvifen.paycentre;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenGestureLoginActivity;
import com.valvifen.paycentre.main.page.CenGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubUser;

/** The app's start: splash, then guide, gesture login or the add-account screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void firstRunShowsGuideThenAddAccountScreen() throws Exception {
        AppRun.launch();
        AppRun.settle();
        // Robolectric records started activities rather than creating them, so this only reads the
        // splash's intent, and the guide is opened by hand below.
        assertEquals(CenGuideActivity.class.getName(), AppRun.nextStartedScreen());

        // A null intent is enough here, since the guide is checked only for its pages and for how
        // it finishes.
        CenGuideActivity guide = AppRun.open(CenGuideActivity.class, null).get();
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumping straight to page 3, the last of 4, without smooth scrolling and then settling
        // makes the swipe start from the last page.
        pager.setCurrentItem(3, false);
        AppRun.settle();
        // A left swipe on the last page has no further page to reach; the guide answers it by
        // starting the add-account screen and finishing.
        swipeLeft(pageShown(pager));

        assertEquals(CenAddAccountsActivity.class.getName(), AppRun.nextStartedScreen());
        assertTrue(guide.isFinishing());
        // The guide must also have recorded that it was shown, and the server must have seen an
        // init request during the start.
        assertTrue(CenClientStatePrefs.isGuideShown(guide));
        assertTrue(server.events().contains("init"));
    }

    @Test
    public void returningUserWithGestureGoesToGestureLogin() throws Exception {
        StubUser user = server.addUser("1001", "gesture", "pw");
        // A gesture password on the server user makes saveUser store mHasGesturePwd as true.
        user.gesturePwd = StubUser.gestureHash("0124678");
        AppRun.saveUser(user);
        CenClientStatePrefs.setGuideShown(AppRun.app(), true);

        AppRun.launch();
        AppRun.settle();

        assertEquals(CenGestureLoginActivity.class.getName(), AppRun.nextStartedScreen());
    }

    @Test
    public void returningUserWithoutGestureGoesToAddAccountScreen() throws Exception {
        AppRun.saveUser(server.addUser("1002", "nogesture", "pw"));
        CenClientStatePrefs.setGuideShown(AppRun.app(), true);

        AppRun.launch();
        AppRun.settle();

        android.content.Intent next = AppRun.nextStarted();
        assertEquals(CenAddAccountsActivity.class.getName(), next.getComponent().getClassName());
        // The saved login name is handed over as the init_user extra.
        assertEquals("nogesture", next.getStringExtra("init_user"));
    }

    private static View pageShown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is the child whose left edge equals the pager's scroll offset; for
            // example, with scrollX 2160 it is the child whose getLeft() is 2160.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void swipeLeft(View page) {
        long now = SystemClock.uptimeMillis();
        float y = page.getHeight() / 2f;
        // The finger goes down at 80% of the width, moves to 50% and lifts at 20%, 100 ms apart at
        // half the height: a right-to-left drag.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() * 0.8f, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, page.getWidth() * 0.5f, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, page.getWidth() * 0.2f, y, 0));
    }

    /**
     * Depth-first search that checks the view before its children and returns the first match;
     * unlike AppRun.find, it ignores visibility.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
