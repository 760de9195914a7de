/*
 * Tap handler that opens the security question list through the activity's static
 * showQuestionList.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SetSecurityQuestionSubmitListener extends ClickCallback {
	final CenSetSecurityQuestionActivity activity;

	SetSecurityQuestionSubmitListener(CenSetSecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		CenSetSecurityQuestionActivity.showQuestionList(activity);
	}
}
