package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

/**
 * Closes the post-payment dialog and launches the game installed for the selected district's
 * package.
 */
final class LaunchAppClick extends ClickCallback {
	final InstallCheckListener listener;

	LaunchAppClick(InstallCheckListener InstallCheckListener) {
		this.listener = InstallCheckListener;
	}

	@Override
	public final void onViewClick(View view) {
		// The dialog is closed before launching, so it does not remain over this screen.
		this.listener.activity.dismissDialog();
		AppUtils.launchApp(listener.activity.getApplicationContext(),
				listener.activity.districtView.getSelectedDistrict().gameItem.packageName);
	}
}
