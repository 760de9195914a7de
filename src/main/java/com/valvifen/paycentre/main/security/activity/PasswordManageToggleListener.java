/*
 * Tap handler for the gesture toggle; unlike the gesture row, it calls switchGesturePwd with true.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class PasswordManageToggleListener extends ClickCallback {
	final CenPasswordManageActivity activity;

	PasswordManageToggleListener(CenPasswordManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		activity.switchGesturePwd(true);
	}
}
