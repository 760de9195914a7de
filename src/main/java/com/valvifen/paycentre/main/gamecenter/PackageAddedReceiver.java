/*
 * Handles package-added broadcasts. It strips the package: prefix from the intent data and passes
 * NONE to updateState for that package. For a package with a downloaded file, that deletes the
 * file and tells listeners RUN. It then lets the service stop if idle, and any exception is
 * logged.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zentero.framework.QLog;

final class PackageAddedReceiver extends BroadcastReceiver {
	final CenGameDownloadService service;

	PackageAddedReceiver(CenGameDownloadService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String actionUri = intent.getDataString();
			if (!TextUtils.isEmpty(actionUri)) {
				String action = intent.getAction();
				// For example, package:com.example.game becomes com.example.game.
				String packageName = actionUri.replace("package:", "");
				if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
					this.service.binder.updateState(packageName,
							DownloadState.NONE);
				}
				this.service.stopIfIdle();
			}
		} catch (Exception e) {
			QLog.error("CenGameDownloadService", e);
		}
	}
}
