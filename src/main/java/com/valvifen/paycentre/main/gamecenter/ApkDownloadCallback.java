/*
 * Receives the APK download of one game, started by CenGameDownloadBinder.startDownload, and
 * reports it back through the binder and the shared CenGameDownloadService state. Progress updates
 * redraw a per-package notification, call the listeners registered for that package and store the
 * percentage in the package's DownloadTask. On success the file moves from activeTasks into
 * completedFiles, the state becomes INSTALL and installation starts. On an error status the state
 * returns to NONE and a toast is shown. Finish and cancel release the wake lock once no task
 * remains, then let the service stop if it is idle.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.http.AsyncHttpClient;
import com.zentero.framework.http.handler.FileResponseHandler;
import com.zentero.framework.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.Header;

final class ApkDownloadCallback extends FileResponseHandler {
	/**
	 * The binder gives access to the service's shared maps and to updateState, which informs
	 * listeners.
	 */
	final CenGameDownloadBinder owner;
	private CenGameListItem item;

	public ApkDownloadCallback(CenGameDownloadBinder owner, File targetFile,
			CenGameListItem item, AsyncHttpClient httpClient)
			throws IOException {
		super(targetFile, true, httpClient);
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void handleFinish() {
		// The wake lock is released only when activeTasks is empty, so it stays held while any
		// other package still has a task.
		if (owner.service.wakeLock != null && owner.service.wakeLock.isHeld()
				&& owner.service.activeTasks.isEmpty()) {
			owner.service.wakeLock.release();
			owner.service.wakeLock = null;
		}
		owner.service.stopIfIdle();
	}

	@Override
	public final void handleStatus(int status) {
		// Passing NONE removes the task from activeTasks, so later progress lookups for this
		// package find nothing.
		this.owner.updateState(item.packageName, DownloadState.NONE);
		this.owner.service.notifier.updateNotification(this.item,
				DownloadResult.FAILED);
		String errorMsg = CenBaseResponseHandler.getErrorMessage(status);
		// Status 10 replaces the generic text from getErrorMessage with the empty-download-file
		// string.
		if (status == 10) {
			errorMsg = this.owner.service
					.getString(R.string.empty_download_file);
		}
		ToastHelper.makeToast(this.owner.service, errorMsg, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void handleProgress(int current, int max) {
		// Percentage from bytes: current 2500 of max 10000 gives 25.0, which is truncated to 25
		// for the notification and the listeners.
		float progress = (float) current / (float) max * 100;
		int progressInt = (int) progress;
		DownloadNotificationManager notifier = this.owner.service.notifier;
		CenGameListItem gameItem = this.item;
		String appName = gameItem.name;
		String pkg = gameItem.packageName;
		Notification notification = notifier
				.getNotification(pkg);
		notification.icon = R.drawable.cen_ic_notification;
		// extras keeps one RemoteViews per package behind a WeakReference, so the layout is reused
		// between progress calls while memory allows.
		WeakReference<RemoteViews> viewsRef = (WeakReference) notifier.extras
				.get(pkg);
		RemoteViews rv;
		// the cached views may have been collected, so rebuild them when missing
		if (viewsRef == null || (rv = viewsRef.get()) == null) {
			rv = new RemoteViews(
					notifier.service.getPackageName(),
					R.layout.notification_update_download_cen);
			notifier.extras.put(pkg, new WeakReference(rv));
		}
		// The label is a fixed prefix followed by the app name, and the bar's maximum of 100
		// matches the integer percentage.
		rv.setTextViewText(R.id.appname, "正在下载： " + appName);
		rv.setTextViewText(R.id.percent, progressInt + "%");
		rv.setProgressBar(R.id.progress_bar, 100, progressInt, false);
		notification.contentView = rv;
		// An empty Intent gives the notification a content intent with no target. notify uses the
		// package name as its tag, so each download keeps its own notification under the shared
		// id.
		Intent contentIntent = new Intent();
		notification.contentIntent = PendingIntent.getActivity(
				notifier.service.getApplicationContext(), 0,
				contentIntent, 0);
		((NotificationManager) notifier.service
				.getSystemService(Context.NOTIFICATION_SERVICE)).notify(pkg, 148193,
				notification);
		// The listeners map goes from listener to package name, so only listeners registered for
		// this package get the percentage.
		Set set = this.owner.service.listeners.keySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			DownloadProgressListener listener = (DownloadProgressListener) iterator
					.next();
			if (((String) this.owner.service.listeners.get(listener))
					.equals(item.packageName)) {
				listener.onProgress(progressInt);
			}
		}
		// Storing the percentage lets getProgress report it to views that bind later.
		DownloadTask task = (DownloadTask) this.owner.service.activeTasks
				.get(item.packageName);
		if (task != null) {
			task.progress = progressInt;
		}
	}

	@Override
	public final void onFileDownloaded(File file) {
		// updateState must run before the removal, because any state other than NONE is written
		// into the task, which must still be in activeTasks.
		this.owner.updateState(item.packageName, DownloadState.INSTALL);
		this.owner.service.activeTasks.remove(item.packageName);
		// Once the task is removed, getState reports INSTALL from completedFiles unless the
		// package is already installed.
		this.owner.service.completedFiles.put(item.packageName, file);
		this.owner.service.notifier.updateNotification(this.item,
				DownloadResult.SUCCESS);
		AppUtils.installApk(this.owner.service, file);
	}

	@Override
	public final void handleSuccess(Header[] headers, Object response) {
		// The response object is the downloaded target file.
		this.onFileDownloaded((File) response);
	}

	@Override
	public final void handleCancel() {
		// Uses the same release rule as handleFinish, and then marks the notification as
		// cancelled.
		if (owner.service.wakeLock != null && owner.service.wakeLock.isHeld()
				&& owner.service.activeTasks.isEmpty()) {
			owner.service.wakeLock.release();
			owner.service.wakeLock = null;
		}
		owner.service.stopIfIdle();
		this.owner.service.notifier.updateNotification(this.item,
				DownloadResult.CANCEL);
	}
}
