package com.valvifen.paycentre.main.security.activity;

import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class TransactionPwdNextListener extends ClickCallback {
	final CenTransactionPwdActivity activity;

	TransactionPwdNextListener(CenTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		if (CenTransactionPwdActivity.isInputValid(activity)) {
			if (activity.confirming) {
				CenTransactionPwdActivity.submitPwd(activity);
			} else {
				CenTransactionPwdActivity.setConfirming(activity, true);
				((TextView) activity.findViewById(R.id.pwd_prompt_txt)).setText(activity.getString(R.string.cen_txt_pwd_second_enter));
				activity.nextButton.setText(activity.getString(R.string.cen_txt_dialog_ok));
				activity.firstPwd = activity.pwdEdit.getText().toString().trim();
				activity.pwdEdit.setText(null);
			}
		}
	}
}
