/*
 * Links the URL request to the download. A URL is saved on the task, and downloading starts with a
 * network check. An error resets the package to NONE, shows the message, releases the wake lock if
 * no tasks remain and lets the service stop.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;

final class DownloadUrlCallback implements ApkUrlListener {
	final DownloadTask task;
	final CenGameListItem item;
	final CenGameDownloadBinder owner;

	DownloadUrlCallback(CenGameDownloadBinder owner, DownloadTask task,
			CenGameListItem item) {
		this.owner = owner;
		this.task = task;
		this.item = item;
	}

	@Override
	public final void onUrl(String url) {
		this.task.url = url;
		this.owner.startDownload(this.item, url, true);
	}

	@Override
	public final void onError(String msg) {
		// updateState with NONE removes the task first, so the emptiness check below already sees
		// this package gone.
		this.owner.updateState(this.item.packageName, DownloadState.NONE);
		ToastHelper.makeToast(this.owner.service, msg, Toast.LENGTH_LONG)
				.show();
		if (owner.service.wakeLock != null && owner.service.wakeLock.isHeld()
				&& owner.service.activeTasks.isEmpty()) {
			owner.service.wakeLock.release();
			owner.service.wakeLock = null;
		}
		owner.service.stopIfIdle();
	}
}
