/*
 * Checks the relock after the app has been in the background. homeOfGestureUser saves a user with
 * a gesture password, opens the home tabs and settles. It then clears the started-activity queue,
 * so only starts after that point count. away pauses the home, moves the main looper clock on by
 * the given time, resumes it and runs 100 ms more. Each test then reads the next started screen:
 * ten minutes away must lead to gesture login, and nine must lead to nothing.
 */
package com.valvifen.paycentre;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valvifen.paycentre.main.page.CenGestureLoginActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubUser;

/** The relock: back in the app after ten minutes away, the user logs in again. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valvifen.paycentre")
public class SessionTest extends AppTestBase {

    /** The home tabs of a user with a gesture, opened as the login screens open them. */
    private static ActivityController<CenIndexTabActivity> homeOfGestureUser(String qid) throws Exception {
        StubUser user = server.addUser(qid, "away" + qid, "pw");
        user.bindMobile = "1390000" + qid;
        user.gesturePwd = StubUser.gestureHash("0124678");
        AppRun.saveUser(user);
        Intent intent = new Intent(AppRun.app(), CenIndexTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ActivityController<CenIndexTabActivity> home = AppRun.open(CenIndexTabActivity.class, intent);
        AppRun.settle();
        // Without this clearing, intents started while the home loaded would be read as coming
        // from the relock.
        shadowOf(AppRun.app()).clearNextStartedActivities();
        return home;
    }

    private static void away(ActivityController<CenIndexTabActivity> home, Duration time) {
        home.pause();
        // Only the looper clock moves here; no real time passes while away.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        home.resume();
        // The short idle runs what the resume posted, such as a start of the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void tenMinutesAwayRelocksToGestureLogin() throws Exception {
        ActivityController<CenIndexTabActivity> home = homeOfGestureUser("3001");

        away(home, Duration.ofMinutes(10));

        assertEquals(CenGestureLoginActivity.class.getName(), AppRun.nextStartedScreen());
    }

    @Test
    public void lessThanTenMinutesAwayStaysHome() throws Exception {
        ActivityController<CenIndexTabActivity> home = homeOfGestureUser("3002");

        away(home, Duration.ofMinutes(9));

        // After nine minutes nothing has been started since the queue was cleared.
        assertNull(AppRun.nextStartedScreen());
    }
}
