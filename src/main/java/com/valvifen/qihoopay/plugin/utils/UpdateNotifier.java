/*
 * Download listener for the update, choosing its reaction by the helper's state. FORCE_UPDATING
 * reports through the manager's dialog, and UPDATING reports through a status bar notification;
 * any other state is ignored. A finished file is made readable, checked to be this package with a
 * higher version code, and only then handed to the system installer. Every notification uses the
 * same id, so progress, install and failure notices replace one another.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.DownloadListener;
import com.zentero.framework.util.UpdateState;

import java.io.File;

final class UpdateNotifier extends DownloadListener {

	final ClientUpdateManager manager;
	
	UpdateNotifier(ClientUpdateManager manager) {
		this.manager = manager;
	}

	/**
	 * Used when an optional update fails to download or the downloaded apk fails the version
	 * check. The notice clears itself when tapped.
	 */
	private void showUpdateFailedNotification() {
		NotificationManager notificationmanager = (NotificationManager) manager.activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.qihoo_pay_plugin_img_update_notification;
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = manager.activity
				.getString(R.string.notification_update_failed);
		notification.contentIntent = PendingIntent.getActivity(
				manager.activity, 0, new Intent(), 0x40000000);
		RemoteViews remoteviews = new RemoteViews(
				manager.activity.getPackageName(),
				R.layout.notification_update_completed);
		remoteviews.setTextViewText(R.id.tv_notification_desc,
				manager.activity
						.getString(R.string.notification_update_failed));
		notification.contentView = remoteviews;
		// The same id as the progress notice, so this replaces it.
		notificationmanager.notify(0x212351, notification);
	}

	// Only install an apk of this package with a newer version code
	private boolean identifyApkVersion(File downloadFile) {
		// getPackageArchiveInfo gives null for a file it cannot parse as an apk, which leaves the
		// result false.
		PackageInfo packageinfo = manager.activity
				.getPackageManager().getPackageArchiveInfo(
						downloadFile.getAbsolutePath(), 1);
		boolean identifyApkVersion = false;
		if (packageinfo != null) {
			ApplicationInfo applicationinfo = packageinfo.applicationInfo;
			int version_compare_markdown = packageinfo.versionCode;
			if (applicationinfo != null && TextUtils.equals(applicationinfo.packageName,
					manager.activity.getPackageName())) {
				QLog.debug("ClientUpdateManager",
						"identifyApkVersion same packageName "
								+ applicationinfo.packageName);
				// Only a strictly higher code passes. For example, installed 12 and downloaded 13
				// gives true, while 12 against 12 gives false. A different package name also gives
				// false.
				if (AppUtils.getVersionCode(manager.activity) < version_compare_markdown) {
					identifyApkVersion = true;
					QLog.debug("ClientUpdateManager",
							"identifyApkVersion correct versioncode "
									+ version_compare_markdown);
				} else {
					identifyApkVersion = false;
					QLog.debug("ClientUpdateManager",
							"identifyApkVersion versioncode compare failed corrent versioncode is "
									+ AppUtils.getVersionCode(manager.activity) + " ; apk versioncode is " + version_compare_markdown);
				}
			}
		}
		return identifyApkVersion;
	}

	@Override
	public final void onDownloadFailed() {
		if (manager.updateHelper.getState() == UpdateState.FORCE_UPDATING)
			manager.dialog.showFailure();
		else if (manager.updateHelper.getState() == UpdateState.UPDATING)
			showUpdateFailedNotification();
	}

	@Override
	public final void onDownloadProgress(float progress) {
		// The cast truncates the progress for text and bar alike, for example 57.8 shows as "57%"
		// on a bar whose maximum is 100.
		if (manager.updateHelper.getState() == UpdateState.FORCE_UPDATING)
			manager.dialog.showProgress(progress);
		else if (manager.updateHelper.getState() == UpdateState.UPDATING) {
			NotificationManager notificationmanager = (NotificationManager) manager.activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification();
			notification.icon = R.drawable.qihoo_pay_plugin_img_update_notification;
			notification.tickerText = manager.activity
					.getString(R.string.notification_update_title);
			RemoteViews remoteviews = new RemoteViews(
					manager.activity.getPackageName(),
					R.layout.notification_update_download);
			remoteviews.setTextViewText(R.id.tv_notification_progress, (int) progress
					+ "%");
			remoteviews.setProgressBar(R.id.pb_notification_progress, 100,
					(int) progress, false);
			notification.contentView = remoteviews;
			notification.contentIntent = PendingIntent.getActivity(
					manager.activity, 0, new Intent(), 0x8000000);
			// A fresh notification under the shared id replaces the previous progress notice
			// instead of stacking.
			notificationmanager.notify(0x212351, notification);
		}
	}

	@Override
	public final void onDownloadComplete(int resultCode, File downloadFile) {
		// Makes the file world-readable so the system installer, a separate app, can open it, for
		// example when it sits in the app's cache directory.
		AppUtils.chmod("644", downloadFile.getAbsolutePath());
		Uri uri = Uri.fromFile(downloadFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		if (manager.updateHelper.getState() == UpdateState.FORCE_UPDATING) {
			if (identifyApkVersion(downloadFile)) {
				// The forced path shows the install prompt in the dialog and also launches the
				// installer right away.
				manager.dialog.showInstallPrompt(intent);
				manager.activity.startActivity(intent);
			} else {
				manager.dialog.showFailure();
			}
		} else if (manager.updateHelper.getState() == UpdateState.UPDATING) {
			// The optional path posts an install notice whose tap reopens the installer, and also
			// launches the installer right away.
			if (identifyApkVersion(downloadFile)) {
				NotificationManager notificationmanager = (NotificationManager) manager.activity
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification();
				notification.icon = R.drawable.qihoo_pay_plugin_img_update_notification;
				notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
				notification.tickerText = manager.activity
						.getString(R.string.notification_update_install);
				// Assigning defaults replaces them with sound only, so this notice plays a sound
				// but does not vibrate.
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.audioStreamType = Notification.STREAM_DEFAULT;
				notification.contentIntent = PendingIntent.getActivity(
						manager.activity, 0, intent, 0x40000000);
				RemoteViews remoteviews = new RemoteViews(
						manager.activity.getPackageName(),
						R.layout.notification_update_completed);
				remoteviews
						.setTextViewText(
								R.id.tv_notification_desc,
								manager.activity
										.getString(R.string.notification_update_install));
				notification.contentView = remoteviews;
				notificationmanager.notify(0x212351, notification);
				manager.activity.startActivity(intent);
			} else {
				showUpdateFailedNotification();
			}
		}
	}
}
