/*
 * Keeps the download service's binder on the activity once the service connects.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvifen.paycentre.main.gamecenter.CenGameDownloadBinder;

final class GameDownloadConnection implements ServiceConnection {
	final CenGameChargeActivity activity;

	GameDownloadConnection(CenGameChargeActivity CenGameChargeActivity) {
		this.activity = CenGameChargeActivity;
	}

	@Override
	public final void onServiceConnected(ComponentName componentName,
			IBinder iBinder) {
		// The service must return a CenGameDownloadBinder, or this cast throws.
		activity.gameDownloadBinder = (CenGameDownloadBinder) iBinder;
	}

	/**
	 * A disconnect leaves the last binder in place.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
	}
}
