package com.valvifen.paycentre.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
    PushCallback(PushServer paramPushServer) {
        this.service = paramPushServer;
    }

    @Override
	public void onDisconnect() {
        Log.e("PushCallback", "onConnectionLost");
        // Uses the same retry budget as handler retries, so a disconnect after retries are used up
        // is not retried.
        if(service.retryCount>0){
            PushServer.client.start2(service.handler);
            service.retryCount--;
        }
    }

    @Override
	public void onMessages(String userId, List messages) {
        Log.d("PushCallback", "onMessageArrived");
        Log.i("PushCallback", "userId: " + userId);
        Iterator localIterator = messages.iterator();
        while (localIterator.hasNext()){
            MessageItem localMessageWrapper = (MessageItem)localIterator.next();
            Log.i("PushCallback", "message id: " + localMessageWrapper.messageId + "   message body: " + localMessageWrapper.payloadAsString());
            try {
                JSONObject localJSONObject = new JSONObject(localMessageWrapper.payloadAsString());
                PushMessage localPushMessage = new PushMessage(localJSONObject);
                // receivedIds drops repeated message ids for as long as this service instance
                // lives. Messages without a title are recorded but show no notification.
                if(!service.receivedIds.contains(localPushMessage.id)){
                    service.receivedIds.add(localPushMessage.id);
                    if (!TextUtils.isEmpty(localPushMessage.title)) {
                        Notification localNotification = new Notification();
                        localNotification.icon =  R.drawable.icon_tab0127;
                        localNotification.tickerText = localPushMessage.title;
                        // 1 is Notification.DEFAULT_SOUND.
                        localNotification.defaults = 1;
                        localNotification.audioStreamType = -1;// use system's default setting
                        Intent localIntent =new Intent("service_push");
                        localIntent.setPackage(service.getPackageName());
                        localIntent.putExtra("push_service_msg", localPushMessage);
                        localIntent.putExtra("push_service_token", PushServer.notificationToken);
                        // The message id is both the PendingIntent request code and the
                        // notification id. A later push with the same id replaces the extras
                        // (FLAG_UPDATE_CURRENT) and the shown notification.
                        localNotification.contentIntent = PendingIntent
                                .getBroadcast(
                                        service,
                                        localPushMessage.id,
                                        localIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        RemoteViews localRemoteViews = new RemoteViews(
                                service.getPackageName(),
                                R.layout.cen_pushservice_notification);
                        localRemoteViews.setTextViewText(
                                R.id.cen_notification_title, localPushMessage.title);
                        localRemoteViews.setTextViewText(
                                R.id.cen_notification_content, localPushMessage.content);
                        localNotification.contentView = localRemoteViews;
                        ((NotificationManager) service
                                .getSystemService("notification")).notify(
                                localPushMessage.id, localNotification);
                    }
                    Log.d("PushServer_Notification", "push notification id: "+ localPushMessage.id);
                }
            }catch (Exception localException) {
                QLog.error("PushCallback", "Exception", localException);
            }
        }
    }
}
