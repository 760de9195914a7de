/*
 * Receives events from the push connection. On a dropped connection it restarts the client while
 * PushServer.retryCount allows, sharing that budget with PushHandler's retry path. Each incoming
 * item's payload is parsed as JSON into a PushMessage and skipped if its id was seen before. New
 * messages become status-bar notifications whose tap sends a package-scoped "service_push"
 * broadcast, with the token, back to NotificationReceiver.
 */
package com.valvifen.paycentre.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.push.message.MessageItem;
import com.zentero.framework.QLog;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class PushCallback implements com.valvifen.paycentre.push.message.PushCallback {
    final PushServer service;
    PushCallback(PushServer service) {
        this.service = service;
    }

    @Override
	public void onDisconnect() {
        Log.e("PushCallback", "onConnectionLost");
        // Each reconnect spends one retry from the budget that PushHandler and onStartCommand
        // reset to 3. Together with PushHandler's retry case, this allows at most three attempts
        // between resets.
        if(service.retryCount>0){
            PushServer.client.start(service.handler);
            service.retryCount--;
        }
    }

    @Override
	public void onMessages(String userId, List messages) {
        Log.d("PushCallback", "onMessageArrived");
        Log.i("PushCallback", "userId: " + userId);
        Iterator iterator = messages.iterator();
        while (iterator.hasNext()){
            MessageItem item = (MessageItem)iterator.next();
            Log.i("PushCallback", "message id: " + item.messageId + "   message body: " + item.payloadAsString());
            try {
                JSONObject json = new JSONObject(item.payloadAsString());
                PushMessage message = new PushMessage(json);
                // Filters duplicates by message id. The id is recorded before the notification is
                // built, so a message that throws later in this block is skipped if delivered
                // again.
                if(!service.receivedIds.contains(message.id)){
                    service.receivedIds.add(message.id);
                    // Messages with an empty title are recorded as seen but post no notification.
                    if (!TextUtils.isEmpty(message.title)) {
                        Notification notification = new Notification();
                        notification.icon =  R.drawable.icon_tab0127;
                        notification.tickerText = message.title;
                        notification.defaults = Notification.DEFAULT_SOUND;
                        notification.audioStreamType = Notification.STREAM_DEFAULT;
                        Intent intent =new Intent("service_push");
                        intent.setPackage(service.getPackageName());
                        intent.putExtra("push_service_msg", message);
                        intent.putExtra("push_service_token", PushServer.notificationToken);
                        // Using the message id as request code gives each message its own
                        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when the same id
                        // is posted again.
                        notification.contentIntent = PendingIntent
                                .getBroadcast(
                                        service,
                                        message.id,
                                        intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        // The custom layout shows both title and content, while the ticker shows
                        // only the title.
                        RemoteViews views = new RemoteViews(
                                service.getPackageName(),
                                R.layout.cen_pushservice_notification);
                        views.setTextViewText(
                                R.id.cen_notification_title, message.title);
                        views.setTextViewText(
                                R.id.cen_notification_content, message.content);
                        notification.contentView = views;
                        ((NotificationManager) service
                                .getSystemService(Context.NOTIFICATION_SERVICE)).notify(
                                message.id, notification);
                    }
                    Log.d("PushServer_Notification", "push notification id: "+ message.id);
                }
            }catch (Exception e) {
                QLog.error("PushCallback", "Exception", e);
            }
        }
    }
}
