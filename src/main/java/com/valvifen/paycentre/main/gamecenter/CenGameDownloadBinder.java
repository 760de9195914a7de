/*
 * Drives game APK downloads for clients bound to CenGameDownloadService, using the service's maps
 * as shared state: activeTasks (package to DownloadTask), completedFiles (package to downloaded
 * file) and listeners (listener to package). A download starts either from a known URL or by first
 * posting the game code to fetch a URL. Both paths create the task and take a partial wake lock
 * before any request. updateState changes a task's state and tells that package's listeners.
 * getState derives the state from the installed packages, completedFiles and the task.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.content.Context;
import android.os.Binder;
import android.os.PowerManager;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.QLog;
import com.zentero.framework.http.AsyncHttpClient;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

public final class CenGameDownloadBinder extends Binder {
	final CenGameDownloadService service;

	public CenGameDownloadBinder(CenGameDownloadService service) {
		this.service = service;
	}

	/**
	 * Nothing is requested unless a task already exists for the package, so callers must put one
	 * into activeTasks first.
	 */
	final void startDownload(CenGameListItem item, String url,
			boolean reCheckNetwork) {
		// With reCheckNetwork set and no network, a dialog offers a retry.
		// RetryDownloadClickListener calls back with reCheckNetwork false, so the dialog is not
		// shown again.
		if (reCheckNetwork && null != CenRootActivity.getCurrentActivity()
				&& !AppUtils.isNetworkAvailable(this.service.getApplication())) {
			CenRootActivity.getCurrentActivity().showTextDialogWithTwoButtons(
					this.service.getString(R.string.game_download_title), true,
					this.service.getString(R.string.network_unavailable),
					this.service.getString(R.string.active_network), new DismissClickListener(this),
					this.service.getString(R.string.cancel),
					new RetryDownloadClickListener(this, item, url));
			return;
		}
		try {
			DownloadTask task = (DownloadTask) this.service.activeTasks
					.get(item.packageName);
			if (task != null) {
				this.updateState(item.packageName, DownloadState.DOWNLOADING);
				// The target file is named after the package, for example com.example.game.apk
				// inside downloadDir.
				File targetFile = new File(this.service.downloadDir, item.packageName
						+ ".apk");
				AsyncHttpClient mHttpClient = new AsyncHttpClient(this.service);
				// The handle is kept on the task so that cancel and pauseOrResume can stop the
				// request.
				task.request = (RequestHandle) mHttpClient.get(url,
						new ApkDownloadCallback(this, targetFile, item,
								mHttpClient));
			}
		} catch (Exception e) {
			QLog.error("CenGameDownloadService", e);
		}
	}

	public final void startDownloadFromUrl(CenGameListItem item, String url) {
		if (!this.service.prepareDownloadDir()) {
			return;
		}
		// INSTALL means a file is already downloaded, so it is installed rather than downloaded
		// again. States other than INSTALL and NONE, such as DOWNLOADING, do nothing here.
		if (this.getState(item) == DownloadState.INSTALL) {
			this.discardInvalidFile(item);
		} else if (this.getState(item) == DownloadState.NONE) {
			// A single wake lock is shared by all downloads and is created only when none exists.
			if (this.service.wakeLock == null) {
				PowerManager pm = (PowerManager) this.service
						.getSystemService(Context.POWER_SERVICE);
				this.service.wakeLock = pm.newWakeLock(
						PowerManager.PARTIAL_WAKE_LOCK,
						"CenGameDownloadService");
				this.service.wakeLock.acquire();
			}
			DownloadTask task = new DownloadTask();
			// The task must be in activeTasks before startDownload runs, because startDownload
			// looks it up.
			this.service.activeTasks.put(item.packageName, task);
			task.url = url;
			this.startDownload(item, url, true);
		}
	}

	public final void requestAndDownload(CenGameListItem item) {
		if (!this.service.prepareDownloadDir()) {
			return;
		}
		if (this.getState(item) == DownloadState.INSTALL) {
			this.discardInvalidFile(item);
		} else if (this.getState(item) == DownloadState.NONE) {
			if (this.service.wakeLock == null) {
				PowerManager pm = (PowerManager) this.service
						.getSystemService(Context.POWER_SERVICE);
				this.service.wakeLock = pm.newWakeLock(
						PowerManager.PARTIAL_WAKE_LOCK,
						"CenGameDownloadService");
				this.service.wakeLock.acquire();
			}
			DownloadTask task = new DownloadTask();
			this.service.activeTasks.put(item.packageName, task);
			// GameDataCache is used here only to supply the context for the request.
			GameDataCache gameData = new GameDataCache(this.service);
			// REQUEST_URL is set after the task is stored, because updateState writes the state
			// into the stored task.
			this.updateState(item.packageName, DownloadState.REQUEST_URL);
			// DownloadUrlCallback saves the returned URL on the task and calls startDownload, or
			// resets the package to NONE on error.
			DownloadUrlCallback cb = new DownloadUrlCallback(this, task, item);
			CenBaseHttpRequest httpRequest = new CenBaseHttpRequest(
					gameData.context);
			RequestParams params = new RequestParams();
			params.addParam("game_code", item.gameCode);
			task.request = (RequestHandle) httpRequest.post(
					ApiUrls.gameDownloadUrl, params, new ApkUrlCallback(
							gameData, cb));
		}
	}

	public final void cancel(CenGameListItem item) {
		DownloadTask task = (DownloadTask) this.service.activeTasks.get(item.packageName);
		if (task != null) {
			if (task.request != null) {
				task.request.cancel();
			}
			this.updateState(item.packageName, DownloadState.NONE);
		}
	}

	public final void pauseOrResume(CenGameListItem item, boolean pause) {
		DownloadTask task = (DownloadTask) this.service.activeTasks.get(item.packageName);
		// Only downloading or paused tasks can be toggled. Pausing cancels the request; resuming
		// starts a new request with the stored URL and the same target file name.
		if (task != null
				&& (task.state == DownloadState.DOWNLOADING || task.state == DownloadState.PAUSE)) {
			task.request.setPaused(pause);
			if (pause) {
				task.request.cancel();
				this.updateState(item.packageName, DownloadState.PAUSE);
			} else {
				this.startDownload(item, task.url, true);
			}
		}
	}

	public final void addListener(String packageName,
			DownloadProgressListener listener) {
		// Each listener watches one package, and adding the same listener again replaces its
		// package.
		this.service.listeners.put(listener, packageName);
	}

	public final void removeListener(DownloadProgressListener listener) {
		this.service.listeners.remove(listener);
		// Removing the last listener stops the service if no task is active.
		this.service.stopIfIdle();
	}

	void updateState(String packageName, DownloadState state) {
		// NONE is resolved to the real outcome. A downloaded file for a package that is not
		// installed gives INSTALL. A file for an installed package is deleted and gives RUN. With
		// no file, the state stays NONE.
		if (state == DownloadState.NONE) {
			this.service.activeTasks.remove(packageName);
			if (this.service.completedFiles.containsKey(packageName)
					&& !AppUtils.isPackageInstalled(
							this.service.getApplicationContext(), packageName)) {
				state = DownloadState.INSTALL;
			} else if (this.service.completedFiles.containsKey(packageName)) {
				File f = (File) this.service.completedFiles.get(packageName);
				f.delete();
				this.service.completedFiles.remove(packageName);
				state = DownloadState.RUN;
			}
		} else {
			// Any other state is written into the task, which must exist in activeTasks.
			DownloadTask task = (DownloadTask) this.service.activeTasks
					.get(packageName);
			task.state = state;
		}
		Set set = this.service.listeners.keySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			DownloadProgressListener listener = (DownloadProgressListener) iterator
					.next();
			if (((String) (this.service.listeners.get(listener)))
					.equals(packageName)) {
				listener.onStateChanged(state);
			}
		}
	}

	public final void discardInvalidFile(CenGameListItem item) {
		File f = (File) this.service.completedFiles.get(item.packageName);
		// If installApk returns false, the stored file is dropped and the state reset, so the next
		// start downloads again.
		if (!AppUtils.installApk(this.service, f)) {
			this.service.completedFiles.remove(item.packageName);
			this.updateState(item.packageName, DownloadState.NONE);
		}
	}

	public final DownloadState getState(CenGameListItem item) {
		DownloadTask task = (DownloadTask) this.service.activeTasks.get(item.packageName);
		// The checks run in order. No task and an installed package gives RUN; no task with a
		// completed file gives INSTALL; no task otherwise gives NONE. An existing task gives its
		// own state, so an active download wins over an installed package.
		return (task == null && AppUtils.isPackageInstalled(
				this.service.getApplicationContext(), item.packageName)) ? DownloadState.RUN
				: (task == null && (this.service.completedFiles.get(item.packageName) != null)) ? DownloadState.INSTALL
						: (task == null) ? DownloadState.NONE : task.state;
	}

	public final float getProgress(CenGameListItem item) {
		DownloadTask task = (DownloadTask) this.service.activeTasks.get(item.packageName);
		// Returns 0 when no task is active for the package.
		return (task == null) ? 0 : task.progress;
	}
}
