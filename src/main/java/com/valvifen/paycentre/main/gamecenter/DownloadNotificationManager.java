/*
 * Shows download status in the status bar, with one notification per game package.
 * updateNotification fetches or creates the Notification for the package name and sets its text
 * and flags from the DownloadResult. It then posts it with the package name as tag and a fixed id.
 * The CANCEL case removes that tagged notification and returns before anything is built.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.valvifen.paycentre.R;

import java.util.HashMap;
import java.util.Map;

final class DownloadNotificationManager
{
	final CenGameDownloadService service;
	/**
	 * Notification objects keyed by package name, so repeated updates for one package reuse the
	 * same object.
	 */
	Map					 notifications;
	Map					 extras;

	private DownloadNotificationManager(CenGameDownloadService service) {
		this.service = service;
		this.notifications = new HashMap();
		this.extras = new HashMap();
	}

	DownloadNotificationManager(CenGameDownloadService service, byte marker) {
		this(service);
	}

	 /**
	  * Returns the cached notification for key, creating and storing an empty one on first use.
	  */
	 final Notification getNotification(String key) {
	   Notification notification = (Notification) this.notifications.get(key);
	   if(notification == null) {
		   notification = new Notification();
		   this.notifications.put(key, notification);
	   }

	   return notification;
	 }
	
	 final void updateNotification(CenGameListItem gameItem, DownloadResult result) {
	   String name = gameItem.name;
	   String packageName = gameItem.packageName;
	   Notification notification = this.getNotification(packageName);
	   String text = null;
	   switch(result){
		   /*下载开始*/
	   	   case START:{
	   		   text = "正在下载：" + name;
	   		   // Flags are assigned, not OR-ed, so each state replaces the last: a START followed
	   		   // by SUCCESS ends with only FLAG_AUTO_CANCEL set.
	   		   notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
	   		   break;
	   	   }
		   /*下载成功*/
	   	   case SUCCESS:{
	   		   text = name + "  " + "下载完成";
	   		   notification.flags = Notification.FLAG_AUTO_CANCEL;
	   		   break;
	   	   }
		   /*下载失败*/
	   	   case FAILED:{
	   		   text = name + "  " + "下载失败";
	   		   notification.flags = Notification.FLAG_AUTO_CANCEL;
	   		   break;
	   	   }
		  
		   /*取消下载*/
	   	   case CANCEL:{
			   ((NotificationManager)this.service.getSystemService
			   (Context.NOTIFICATION_SERVICE)).cancel(packageName, 148193);
	   		   return;
	   	   }
	   }

	   notification.tickerText = text;
	   notification.icon = R.drawable.cen_ic_notification;
	   RemoteViews views = new RemoteViews(this.service.getPackageName()
	   ,R.layout.notification_update_completed_cen);
	   views.setTextViewText(R.id.tv_notification_desc, text);
	   notification.contentView = views;
	   notification.contentIntent = PendingIntent.getActivity(this.service.getApplicationContext()
	   ,0, new Intent(), 0);
	   ((NotificationManager)this.service.getSystemService
	   (Context.NOTIFICATION_SERVICE)).notify(packageName, 148193, notification);
	 }
}
