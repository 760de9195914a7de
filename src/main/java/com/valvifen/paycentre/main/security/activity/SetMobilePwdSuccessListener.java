/*
 * Button handler for the mobile password success dialog; it finishes the activity held by the
 * parent callback.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SetMobilePwdSuccessListener extends ClickCallback {
	final SetMobilePwdCallback parent;

	SetMobilePwdSuccessListener(SetMobilePwdCallback callback) {
		parent = callback;
	}

	@Override
	public final void onViewClick(View view) {
		parent.activity.finish();
	}
}
