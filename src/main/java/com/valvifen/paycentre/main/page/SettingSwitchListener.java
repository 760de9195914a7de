/*
 * Flips the settings screen's second toggle, saves the new state as the gesture-locus-hidden
 * preference, then shows it on the toggle.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.zentero.framework.ui.ClickCallback;

final class SettingSwitchListener extends ClickCallback {
	final CenSettingActivity activity;
	
	SettingSwitchListener(CenSettingActivity cenSettingActivity) {
		activity = cenSettingActivity;
	}

	@Override
	public final void onViewClick(View v) {
		boolean isToggled = activity.secondToggle.isToggled();
		boolean flag = !isToggled;
		CenClientStatePrefs.setGestureLocusHidden(activity, flag);
		activity.secondToggle.setToggled(flag);
	}
}
