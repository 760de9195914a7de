/*
 * Done-button handler after the transaction password is set: it closes the dialog and the
 * activity, then, if the intent carried a security_action_next_activity class name, starts that
 * class.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.QLog;
import com.zentero.framework.ui.ClickCallback;

final class TransactionPwdDoneListener extends ClickCallback {
	final CenTransactionPwdActivity activity;

	TransactionPwdDoneListener(CenTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		activity.dismissDialog();
		activity.finish();
		if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getString("security_action_next_activity") != null) {
			String className = activity.getIntent().getExtras()
					.getString("security_action_next_activity");
			Class<?> targetClass = null;
			try {
				targetClass = Class.forName(className);
				activity.startActivity(new Intent(activity, targetClass));
			} catch (Exception e) {
				QLog.logException("CenTransactionPwdActivity", e);	
			}
		}
	}
}
