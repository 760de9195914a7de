/*
 * Tap handler on the security question screen that opens the wap pay page through
 * SecurityUtils.openWapPay.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.ui.ClickCallback;

final class SetSecurityQuestionListener extends ClickCallback {
	final CenSetSecurityQuestionActivity activity;

	SetSecurityQuestionListener(CenSetSecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		SecurityUtils.openWapPay(activity);
	}
}
