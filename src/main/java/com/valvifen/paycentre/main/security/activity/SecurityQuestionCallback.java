/*
 * Handles the server reply to setting a security question. Failure hides the loading indicator and
 * toasts the error. A result records the chosen question in the shared user info, notifies
 * listeners, then shows a success dialog whose button closes the activity.
 */
package com.valvifen.paycentre.main.security.activity;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;

import org.json.JSONObject;

final class SecurityQuestionCallback extends CenBaseResponseHandler {
	final CenSetSecurityQuestionActivity activity;

	SecurityQuestionCallback(CenSetSecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int errno, String errmsg) {
		activity.dismissLoading();
		CenSetSecurityQuestionActivity.showToast(activity, errmsg);
	}

	@Override
	public final void onResult(boolean success, JSONObject response) {
		CenApplication.getUserInfo().mHasSecurityQuestion = true;
		// The question id is stored as a string, while the activity keeps it as an int.
		CenApplication.getUserInfo().mQuestionId = Integer.toString(activity.questionId);
		CenApplication.getUserInfo().mQuestionDesc = activity.questionText;
		CenApplication.getUserInfo().notifyChanged(activity);
		activity.showTextDialog(activity.getString(R.string.cen_txt_setting_msg_success),
				false,
				activity.getString(R.string.cen_txt_security_question_done),
				activity.getString(R.string.cen_txt_common_done),
				new SecurityQuestionSuccessListener(this));
		activity.dismissLoading();
	}
}
