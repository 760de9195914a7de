package com.valvifen.qihoopay.plugin.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Sends the start-up update check from the first page resumed, and keeps the manager on the page
 * in front, where its dialog and install prompt show.
 */
final class StartupUpdateCheck implements Application.ActivityLifecycleCallbacks {

	final ClientUpdateManager manager;

	StartupUpdateCheck(ClientUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		manager.activity = activity;
		if (manager.updateHelper == null) {
			manager.checkUpdate((String) null);
		}
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public final void onActivityStarted(Activity activity) {
	}

	@Override
	public final void onActivityPaused(Activity activity) {
	}

	@Override
	public final void onActivityStopped(Activity activity) {
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
	}
}
