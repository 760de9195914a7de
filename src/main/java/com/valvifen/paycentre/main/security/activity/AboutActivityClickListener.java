/*
 * Routes taps on the about screen's update, app market and contact items to the matching activity
 * action, matching views by equals; any other view is ignored.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.main.update.UpdateManager;
import com.zentero.framework.ui.ClickCallback;

final class AboutActivityClickListener extends ClickCallback {
	final CenAboutActivity activity;

	AboutActivityClickListener(CenAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		if (view.equals(activity.updateItem)) {
			// The manager is created on the first update tap and kept on the activity, so later
			// taps reuse it.
			if (activity.updateManager == null) {
				activity.updateManager = new UpdateManager(activity);
			}
			activity.updateManager.checkUpdate(false);
		} else if (view.equals(activity.appMarketItem)) {
			activity.openAppMarket();
		} else if (view.equals(activity.contactItem)) {
			activity.showContactDialog();
		}
	}
}
