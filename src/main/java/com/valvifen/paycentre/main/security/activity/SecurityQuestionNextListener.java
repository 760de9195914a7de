/*
 * Tap handler for the next button that hands the security question form to the activity's static
 * submit method.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SecurityQuestionNextListener extends ClickCallback {
	final CenSetSecurityQuestionActivity activity;

	SecurityQuestionNextListener(CenSetSecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		CenSetSecurityQuestionActivity.submit(activity);
	}
}
