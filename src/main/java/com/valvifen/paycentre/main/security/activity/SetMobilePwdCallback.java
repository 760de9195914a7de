/*
 * Handles the server reply to setting the mobile transaction password. Failure hides loading and
 * toasts the message, and it also logs the message when errno is 1011. A result marks
 * mHasPhonePayPwd, notifies listeners and shows a success dialog whose button finishes the
 * activity.
 */
package com.valvifen.paycentre.main.security.activity;

import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class SetMobilePwdCallback extends CenBaseResponseHandler {
	final CenSetMobileTransactionPwdActivity activity;

	SetMobilePwdCallback(CenSetMobileTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int errno, String errmsg) {
		activity.dismissLoading();
		if (errno == 1011) {
			// The message is passed as both log arguments.
			QLog.error(errmsg, errmsg);
		}
		ToastHelper.makeToast(activity, errmsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onResult(boolean success, JSONObject response) {
		CenApplication.getUserInfo().mHasPhonePayPwd = true;
		CenApplication.getUserInfo().notifyChanged(activity);
		activity.showTextDialog(activity.getString(R.string.cen_txt_setting_msg_success),
				false,
				activity.getString(R.string.cen_txt_txt_pwd_phone_reset),
				activity.getString(R.string.cen_txt_common_done),
				new SetMobilePwdSuccessListener(this));
		// Loading is hidden only after the dialog call.
		activity.dismissLoading();
	}
}
