/*
 * Button handler for the set-question success dialog; it finishes the activity reached through the
 * parent callback.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SecurityQuestionSuccessListener extends ClickCallback {
	final SecurityQuestionCallback parent;

	SecurityQuestionSuccessListener(SecurityQuestionCallback callback) {
		parent = callback;
	}

	@Override
	public final void onViewClick(View view) {
		parent.activity.finish();
	}
}
