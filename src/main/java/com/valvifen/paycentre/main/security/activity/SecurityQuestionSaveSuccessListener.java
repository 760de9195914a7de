/*
 * Button handler for the save success dialog; it finishes the security question activity held by
 * the parent callback.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SecurityQuestionSaveSuccessListener extends ClickCallback {
	final SecurityQuestionSaveCallback parent;

	SecurityQuestionSaveSuccessListener(SecurityQuestionSaveCallback callback) {
		parent = callback;
	}

	@Override
	public final void onViewClick(View view) {
		parent.activity.finish();
	}
}
