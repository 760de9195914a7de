/*
 * On completion, turns the password screen's gesture toggle off, passes 34 to its applyLayoutFlags
 * and hides the gesture password item entirely.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.main.security.Callback;

final class PasswordManageCallback implements Callback {
	final CenPasswordManageActivity activity;

	PasswordManageCallback(CenPasswordManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinished() {
		activity.gestureToggle.applyLayoutFlags(34);
		activity.gestureToggle.setToggled(false);
		activity.gestureItem.setVisibility(View.GONE);
	}
}
