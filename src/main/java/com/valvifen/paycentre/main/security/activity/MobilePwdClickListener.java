/*
 * Handles the tap that leads on from the mobile password screen: users who already have a pay
 * password go to the verify screen with security_action 2, and all others get a dialog asking them
 * to set one first.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.CenApplication;
import com.zentero.framework.ui.ClickCallback;

final class MobilePwdClickListener extends ClickCallback {
	final CenMobileTransactionPwdActivity activity;

	MobilePwdClickListener(CenMobileTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		if (CenApplication.getUserInfo().mHasPayPwd) {
			Intent intent = new Intent(activity,
					CenVerifyTransactionPwdActivity.class);
			intent.putExtra("security_action", 2);
			activity.finish();
			activity.startActivity(intent);
		} else {
			activity.showSetPayPwdFirstDialog();
		}
	}
}
