/*
 * Flips the push notification switch on the settings screen. It saves the choice to client
 * preferences, then either starts the push service or stops its connection, and finally updates
 * the toggle and the status note to match.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.push.service.PushServer;
import com.zentero.framework.ui.ClickCallback;

final class PushSwitchListener extends ClickCallback {
	final CenSettingActivity activity;

	PushSwitchListener(CenSettingActivity cenSettingActivity) {
		activity = cenSettingActivity;
	}

	@Override
	public final void onViewClick(View v) {
		// The new state is the opposite of what the toggle shows now.
		boolean isToggled = activity.notifyToggle.isToggled();
		boolean flag = !isToggled;
		// flag true turn on the notification ; otherwise close it.
		CenClientStatePrefs.setPushSwitch(activity.getApplicationContext(),
				!flag);
		if (flag)
			PushServer.start(activity);
		else
			PushServer.stopConnection();
		activity.notifyToggle.setToggled(flag);
		activity.notifyStatus.setText(flag ? R.string.cen_push_open_note : R.string.cen_push_close_note);
	}
}
