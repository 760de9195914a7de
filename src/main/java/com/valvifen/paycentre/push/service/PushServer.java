/*
 * Sticky service that owns the single static push client and registers the receiver for
 * notification taps. onStartCommand builds the user key from the device id and the stored qid,
 * replaces any connected client, and starts a connection that reports to PushHandler. The token,
 * retry count and seen-id list are shared with PushHandler, PushCallback and NotificationReceiver,
 * and onDestroy starts the service again.
 */
package com.valvifen.paycentre.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.push.message.PushService;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class PushServer  extends Service {
    int retryCount = 3;
    private String deviceId;
    private static String userKey = "";
    /**
     * Two random 64-bit values in hex, fixed for the life of the process. Notification broadcasts
     * must carry this token to be acted on.
     */
    static final String notificationToken = Long.toHexString(new SecureRandom().nextLong())
            + Long.toHexString(new SecureRandom().nextLong());
    final Handler handler= new PushHandler(this);
    static PushService client;
    List receivedIds = new ArrayList();///存放接收过的消息id，作为判断过滤重复的消息

    public static void start(Context context) {
        // Starts the service only when isPushSwitchOn returns false for the context; a null
        // context does nothing.
        if (context != null && !CenClientStatePrefs.isPushSwitchOn(context)) {
            Intent intent = new Intent(context, PushServer.class);
            context.startService(intent);
        }

    }

    public static boolean isConnected() {
        return client == null ? false : client.isConnected();
    }

    public static void stopConnection() {
        if (client != null) {
            client.stop();
            client = null;
        }
    }

    /**
     * Sends another start command only while connected. onStartCommand then stops that client and
     * opens a fresh one with the current user key.
     */
    public static void restartIfConnected(Context ctx) {
        if (ctx != null && isConnected()) {
            Intent intent = new Intent(ctx, PushServer.class);
            ctx.startService(intent);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        throw new IllegalArgumentException("长期存在的服务无需绑定实现");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        deviceId = AppUtils.getImei(this);

        IntentFilter filter = new IntentFilter(
                "service_push");
        this.registerReceiver(new NotificationReceiver(this),
                filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requesting a start from onDestroy brings the service back after it is stopped.
        Intent intent = new Intent(this, PushServer.class);
        startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String qid = CenApplication.getUserInfo().mQid;
        // The key is deviceId@pcen, or qid|deviceId@pcen when a qid is stored. For example, qid q1
        // and device id d1 give q1|d1@pcen, and an empty device id uses the fixed literal instead.
        if (TextUtils.isEmpty(deviceId)) {
            userKey = "000000000000000@pcen";
        } else {
            userKey = deviceId + "@pcen";
        }
        if (!TextUtils.isEmpty(qid)) {//pushId需要带qid = qid + "|" + pushId
            userKey = qid + "|" + userKey;
        }
        QLog.debug("PushServer", "onStartCommand.mUser = " + userKey);
        // A connected client is stopped and replaced so the new user key takes effect. An existing
        // client that is not connected is reused with the key it was built with.
        if (client == null) {
            client = new PushService(userKey, 3000, 3);
        }
        if (client.isConnected()) {
            client.stop();
            client = new PushService(userKey, 3000, 3);
        }
        retryCount = 3;
        client.start(handler);

        return START_STICKY;
    }

}
