/*
 * Tests push notifications end to end under Robolectric. home() logs a user in and opens the home,
 * then takes the PushServer start the home requested and creates the service by hand. It then
 * waits until the stub push server holds a key for the user and PushServer reports a connection.
 * Each test pushes JSON messages through server.push() and checks the shadow notification manager,
 * the acks the stub counted, and the activity a notification's tap started. The connection is
 * stopped after every test so it does not stay open into the next.
 */
package com.valvifen.paycentre.push;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.main.page.CenGestureLoginActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.page.CenSettingActivity;
import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.valvifen.paycentre.push.service.PushServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.StubUser;

/** Push: the service started by the home connects to the push server; a message shows and opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valvifen.paycentre")
public class PushMessagesTest extends AppTestBase {
    /**
     * Holds the created service for the test; it is assigned only in home().
     */
    private ServiceController<PushServer> service;

    @After
    public void stopPushConnection() {
        // stopConnection is a static call, so it runs after every test, including one that failed
        // before home() created the service.
        PushServer.stopConnection();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The user logged in and on the home, which starts the push service as the system runs it. */
    private ActivityController<CenIndexTabActivity> home(String qid) throws Exception {
        // The user name is derived from qid: 3001 gives push3001.
        AppRun.loggedIn(qid, "push" + qid, "pw");
        ActivityController<CenIndexTabActivity> home = AppRun.open(CenIndexTabActivity.class,
                new Intent(AppRun.app(), CenIndexTabActivity.class));
        AppRun.settle();
        // Robolectric only records started services, so the test builds and starts the service
        // itself from the exact intent the home sent.
        Intent started = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(PushServer.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(PushServer.class, started).create().startCommand(0, 1);
        AppRun.waitUntil("the user key", () -> server.push().userKey(qid) != null);
        // The stub stores a key that starts with the qid and a '|', so 3001 gives a key beginning
        // 3001|, tying it to this user.
        assertTrue(server.push().userKey(qid).startsWith(qid + "|"));
        // Every test pushes only after this wait, once PushServer reports the connection up.
        AppRun.waitUntil("the push connection", PushServer::isConnected);
        return home;
    }

    @Test
    public void messageShowsOnceAndItsTapOpensItsPage() throws Exception {
        home("3001");
        // The heartbeat is acked by the app, and that one ack is the baseline for the counts
        // below.
        server.push().heartbeat("3001");
        AppRun.waitUntil("the ack", () -> server.push().acks("3001") == 1);

        // Message id 7 becomes the notification id read below, and the target picks the page the
        // tap opens.
        JSONObject message = new JSONObject().put("id", 7).put("title", "优惠活动").put("content", "流量充值九折")
                .put("target", "CenWapPayPage").put("data", server.url() + "/files/notice.html");
        assertTrue(server.push().push("3001", message));
        // Waiting for a size of exactly one also proves the message was not posted twice.
        AppRun.waitUntil("the notification", () -> notifications().size() == 1);
        Notification shown = notifications().getNotification(7);
        assertEquals("优惠活动", shown.tickerText.toString());

        // Sending the PendingIntent and idling the main looper delivers the tap; the page then
        // appears as the next started activity, and the notification is gone.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = AppRun.nextStarted();
        assertEquals(CenWapPayPage.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, notifications().size());

        // the same message again is dropped
        server.push().push("3001", message);
        // Each push is acked, taking the count from 1 to 3, yet the repeated id 7 posts no
        // notification.
        AppRun.waitUntil("the acks", () -> server.push().acks("3001") == 3);
        assertEquals(0, notifications().size());
    }

    @Test
    public void tapOnLoginMessageAfterTenMinutesAwayAsksForTheGesture() throws Exception {
        ActivityController<CenIndexTabActivity> home = home("3002");
        // Both the stub user and the app's static user info must record that a gesture password
        // exists.
        server.user("3002").gesturePwd = StubUser.gestureHash("0124");
        com.valvifen.paycentre.CenApplication.getUserInfo().mHasGesturePwd = true;
        // The home is paused and stopped, then the main looper's clock advances 11 minutes, past
        // the ten minutes the test names.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));

        // Category 2 with no target: the tap opens the gesture login instead of a page, and the
        // notification stays posted.
        server.push().push("3002", new JSONObject().put("id", 8).put("category", 2).put("title", "账户提醒"));
        AppRun.waitUntil("notification 8", () -> notifications().getNotification(8) != null);
        notifications().getNotification(8).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = AppRun.nextStarted();
        assertEquals(CenGestureLoginActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(notifications().getNotification(8));
    }

    @Test
    public void settingsSwitchStopsAndStartsThePush() throws Exception {
        home("3003");
        CenSettingActivity settings = AppRun.open(CenSettingActivity.class,
                new Intent(AppRun.app(), CenSettingActivity.class)).get();
        AppRun.settle();
        // The first click turns push off, so the stub drops the user key and the connection
        // closes; the second click turns it back on, and the app asks for the service again.
        settings.findViewById(com.valvifen.paycentre.R.id.setting_push_switch).performClick();
        AppRun.waitUntil("the user key dropped", () -> server.push().userKey("3003") == null);
        assertFalse(PushServer.isConnected());

        settings.findViewById(com.valvifen.paycentre.R.id.setting_push_switch).performClick();
        Intent started = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(PushServer.class.getName(), started.getComponent().getClassName());
    }
}
