/*
 * Handles the server reply to setting the transaction password. Failure and server messages both
 * hide loading: a failure toasts, while a message shows a dialog whose button finishes the
 * activity. A result marks mHasPayPwd, notifies listeners and hands off to the activity's
 * onPwdSet.
 */
package com.valvifen.paycentre.main.security.activity;

import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

final class TransactionPwdCallback extends CenBaseResponseHandler {
	final CenTransactionPwdActivity activity;

	TransactionPwdCallback(CenTransactionPwdActivity activity,
			boolean flag) {
		super(true);
		
		this.activity = activity;
	}

	@Override
	public final void onFailure(int errno, String errmsg) {
		activity.dismissLoading();
		ToastHelper.makeToast(activity, errmsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onMessage(String errorCode, String errorMsg) {
		activity.dismissLoading();

		String messageString;
		// For error code 2530 a fixed local message replaces the server's text; other codes show
		// errorMsg as sent.
		if ("2530".equals(errorCode)) {
			messageString = "操作超时,请返回重新操作";
		} else {
			messageString = errorMsg;
		}

		activity.showTextDialog(activity.getString(R.string.cen_dialog_title),
				false,
				messageString,
				activity.getString(R.string.cen_txt_common_done),
				new TransactionPwdSuccessListener(this));
	}

	@Override
	public final void onResult(boolean success, JSONObject response) {
		CenApplication.getUserInfo().mHasPayPwd = true;
		CenApplication.getUserInfo().notifyChanged(activity);
		CenTransactionPwdActivity.onPwdSet(activity);
		activity.dismissLoading();
	}
}
