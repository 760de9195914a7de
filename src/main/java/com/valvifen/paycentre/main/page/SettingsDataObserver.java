/*
 * Tells the settings screen to refresh its password item whenever the observed content changes, on
 * the thread of the given Handler.
 */
package com.valvifen.paycentre.main.page;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsDataObserver extends ContentObserver {

	final CenSettingActivity activity;

	SettingsDataObserver(CenSettingActivity cenSettingActivity, Handler handler) {
		super(handler);
		activity = cenSettingActivity;
	}

	public final void onChange(boolean flag) {
		activity.updatePasswordItem();
	}
}
