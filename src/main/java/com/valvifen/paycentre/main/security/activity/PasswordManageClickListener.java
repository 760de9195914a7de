/*
 * Dispatches taps on the password management rows: the set-pay-password row starts the captcha
 * flow, the change, retrieve and phone rows open their screens, and the gesture row switches the
 * gesture password.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.ui.ClickCallback;

final class PasswordManageClickListener extends ClickCallback {
	final CenPasswordManageActivity activity;

	PasswordManageClickListener(CenPasswordManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		if (view.equals(activity.setPayPwdItem)) {
			SecurityUtils.startCaptcha(activity);
		} else if (view.equals(activity.changePayPwdItem)) {
			activity.openResetPayPwd();
		} else if (view.equals(activity.retrievePayPwdItem)) {
			activity.openRetrievePayPwd();
		} else if (view.equals(activity.phonePwdItem)) {
			activity.openMobilePwd();
		} else if (view.equals(activity.gestureItem)) {
			// Passes false here, whereas the toggle listener passes true.
			activity.switchGesturePwd(false);
		}
	}
}
