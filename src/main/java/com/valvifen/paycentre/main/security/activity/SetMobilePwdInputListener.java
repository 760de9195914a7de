/*
 * Receives each completed mobile password entry and drives the two-step setup: first entry, then
 * confirmation.
 */
package com.valvifen.paycentre.main.security.activity;

import com.valvifen.paycentre.main.customview.ResultListener;

final class SetMobilePwdInputListener implements ResultListener {

	SetMobilePwdInputListener(CenSetMobileTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String pwd) {
		// In confirm mode a passing entry only enables the next button; a failing one clears the
		// input.
		if (activity.confirming) {
			if (CenSetMobileTransactionPwdActivity.checkPassword(activity, pwd)) {
				activity.nextButton.setEnabled(true);
			} else {
				activity.pwdEdit.clearInput();
			}
		} else {
			// The input is cleared before checking so the confirm step starts empty, and firstPwd
			// keeps the accepted value.
			activity.pwdEdit.clearInput();
			if (CenSetMobileTransactionPwdActivity.checkPassword(activity, pwd)) {
				CenSetMobileTransactionPwdActivity.setConfirming(activity, true);
				activity.firstPwd = pwd;
				CenSetMobileTransactionPwdActivity.showConfirmStep(activity);
			}
		}
	}

    private final CenSetMobileTransactionPwdActivity activity;
}
