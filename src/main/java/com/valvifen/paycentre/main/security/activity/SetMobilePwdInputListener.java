package com.valvifen.paycentre.main.security.activity;

import com.valvifen.paycentre.main.customview.ResultListener;

final class SetMobilePwdInputListener implements ResultListener {

	SetMobilePwdInputListener(CenSetMobileTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String pwd) {
		if (activity.confirming) {
			if (CenSetMobileTransactionPwdActivity.validatePwd(activity, pwd)) {
				activity.nextButton.setEnabled(true);
			} else {
				activity.pwdView.updateClearIcon();
			}
		} else {
			activity.pwdView.updateClearIcon();
			if (CenSetMobileTransactionPwdActivity.validatePwd(activity, pwd)) {
				CenSetMobileTransactionPwdActivity.setConfirming(activity, true);
				activity.firstPwd = pwd;
				CenSetMobileTransactionPwdActivity.savePwd(activity);
			}
		}
	}

    private final CenSetMobileTransactionPwdActivity activity;
}
