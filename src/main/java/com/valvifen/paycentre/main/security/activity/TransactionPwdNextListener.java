/*
 * Next-button handler for two-step transaction password entry.
 */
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
		// Nothing happens when checkPassword rejects the input.
		if (CenTransactionPwdActivity.checkPassword(activity)) {
			if (activity.confirming) {
				CenTransactionPwdActivity.submitPayPwd(activity);
			} else {
				// First pass: switches to confirm mode, updates the tip and button text, saves the
				// trimmed entry as firstPwd and clears the field for re-entry.
				CenTransactionPwdActivity.setConfirming(activity, true);
				((TextView) activity.findViewById(R.id.cen_pwd_tips_text)).setText(activity.getString(R.string.cen_txt_pwd_second_enter));
				activity.nextButton.setText(activity.getString(R.string.cen_txt_dialog_ok));
				activity.firstPwd = activity.pwdEdit.getText().toString().trim();
				activity.pwdEdit.setText(null);
			}
		}
	}
}
