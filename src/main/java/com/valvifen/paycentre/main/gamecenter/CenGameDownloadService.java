/*
 * Android service that owns the download state shared with CenGameDownloadBinder and its
 * callbacks: tasks in progress, files waiting for install, progress listeners and one partial wake
 * lock. On creation it empties the download directory, builds the notifier and listens for
 * package-added broadcasts so an installed game's state can be refreshed. It stops itself when no
 * task and no listener remain.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.WeakHashMap;

public class CenGameDownloadService extends Service {
	CenGameDownloadBinder binder;
	File downloadDir;
	/**
	 * Maps package name to DownloadTask.
	 */
	HashMap activeTasks = new HashMap();
	/**
	 * Maps listener to package name; the weak keys let listeners that are no longer referenced
	 * drop out without removeListener.
	 */
	WeakHashMap listeners = new WeakHashMap();
	/**
	 * Maps package name to the downloaded APK file waiting for installation.
	 */
	HashMap completedFiles = new HashMap();
	PowerManager.WakeLock wakeLock;
	DownloadNotificationManager notifier;
	private BroadcastReceiver packageReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.binder = new CenGameDownloadBinder(this);
		// Files left from earlier runs are deleted at start, since completedFiles starts empty and
		// could not refer to them.
		if (this.prepareDownloadDir()) {
			File fs[] = this.downloadDir.listFiles();
			for (File f : fs) {
				f.delete();
			}
		}
		this.notifier = new DownloadNotificationManager(this, (byte) 0);
		this.packageReceiver = new PackageAddedReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// The package scheme is needed for the filter to match package broadcasts, whose data is a
		// package URI.
		filter.addDataScheme("package");
		this.registerReceiver(this.packageReceiver, filter);
	}

	@Override
	public void onDestroy() {
		this.unregisterReceiver(this.packageReceiver);
		super.onDestroy();
	}

	final void stopIfIdle() {
		if (this.activeTasks.isEmpty() && this.listeners.isEmpty()) {
			this.stopSelf();
		}
	}

	final boolean prepareDownloadDir() {
		String downloadDirName = null;
		// Uses the external cache when storage is available and the internal cache otherwise, each
		// with a download subfolder. If neither gives a path, a toast is shown and false is
		// returned.
		if (AppUtils.isExternalStorageAvailable()) {
			File externalCacheDir = this.getExternalCacheDir();
			if (null == externalCacheDir) {
				downloadDirName = null;
			} else {
				downloadDirName = externalCacheDir.getAbsolutePath()
						+ File.separator + "download";
			}
		} else {
			File internalCacheDir = this.getCacheDir();
			if (null == internalCacheDir) {
				downloadDirName = null;
			} else {
				downloadDirName = internalCacheDir.getAbsolutePath()
						+ File.separator + "download";
			}
		}
		if (null == downloadDirName) {
			ToastHelper.makeToast(CenGameDownloadService.this,
					R.string.sdcard_band, Toast.LENGTH_LONG).show();
			return false;
		}
		this.downloadDir = new File(downloadDirName);
		// True if the directory already exists or was created.
		return this.downloadDir.isDirectory() || this.downloadDir.mkdirs();
	}
}
