/*
 * Follow-up run after verification: when security_action is nonzero, the verify screen closes and
 * opens the mobile password setup, passing an MD5 helper result as the paypwd extra.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;

import com.zentero.framework.MD5;

final class VerifyPwdRunnable implements Runnable {
	final VerifyPwdClickListener parent;

	VerifyPwdRunnable(VerifyPwdClickListener listener) {
		parent = listener;
	}

	@Override
	public final void run() {
		CenVerifyTransactionPwdActivity activity = parent.activity;
		if (activity.mSecurityAction != 0) {
			Intent intent = new Intent();
			intent.setClass(activity, CenSetMobileTransactionPwdActivity.class);

			// The hashed value is the fixed prefix string joined with the trimmed password text.
			intent.putExtra("paypwd", MD5.getMD5("360pay360"
					+ activity.mPwdInput.getText()
							.toString().trim()));
			
			activity.finish();
			
			if (intent.getComponent() != null) {
				activity.startActivity(intent);
			}
		}
	}
}
