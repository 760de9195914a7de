/*
 * Handles the server's reply to a set-password request made from PassWordPage. Result code "0000"
 * closes the SMS code dialog if one is open. It then immediately starts a Qcoin payment with the
 * password typed on the page, using the page's qcoinCallback and qcoinModel. Other codes dismiss
 * the loading dialog and show the error. Network errors, a null reply, unparseable JSON and
 * unrecognized error codes all restore the page's confirm state through
 * PassWordPage.restoreConfirmState.
 */
package com.valvifen.qihoopay.plugin.page;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.pay.QcoinPayRequest;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

final class SetPwdCallback extends NetCallbackHandler {
	final PassWordPage page;

	SetPwdCallback(PassWordPage activity, RootActivity rootActivity,
			boolean showLoading, boolean cancableDialog) {
		super(rootActivity, false, false);
		this.page = activity;
	}

	@Override
	public final void showNetError(int error) {
		// Restores the confirm state before the base class reports the network error.
		PassWordPage.restoreConfirmState(this.page);
		super.showNetError(error);
	}

	@Override
	protected final void onDataReceived(JSONObject jsonObject) {
		if (jsonObject == null) {
			PassWordPage.restoreConfirmState(this.page);
			ToastUtils.makeToastFromResId(this.page, R.string.msg_setpwd_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			String resultCode = jsonObject.getString("result_code");// 设置密码返回结果码
			if ("0000".equals(resultCode)) {
				// set with the login password, no code dialog was opened
				if (this.page.smsDialog != null) {
					this.page.smsDialog.dismiss();
				}
				QLog.debug(PassWordPage.TAG, "setPwdCallback, start pay.");
				// Trimmed so that spaces typed around the password are not sent with the payment.
				String password = this.page.pwdInput.getText().toString().trim();
				new QcoinPayRequest(this.page, this.page.qcoinCallback)
						.requestQcoinPay(password, this.page.qcoinModel).execute();
			} else {
				// optString yields "" when err_show_type is absent, while a missing result_msg
				// throws and lands in the catch below.
				String errorType = jsonObject.optString("err_show_type");
				String errorMsg = jsonObject.getString("result_msg");
				this.page.dismissLoadingDialog();
				// For 600116 the error is shown in warning color inside the SMS dialog when one is
				// open, and confirm is re-enabled so the user can try again.
				if ("600116".equals(resultCode)) {
					if (this.page.smsDialog != null) {
						SpannableString erroMsg = new SpannableString(errorMsg);
						int color = this.page.getResources().getColor(R.color.qihoo_pay_plugin_font_warning);
						erroMsg.setSpan(new ForegroundColorSpan(color), 0, erroMsg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						this.page.smsDialog.setErrorText(erroMsg);
					}
					this.page.confirmButton.setEnabled(true);
					this.page.showResultDialog(errorType, "1", errorMsg);
				} else if ("600124".equals(resultCode)) {
					ToastUtils.makeToast(this.page, errorMsg, Toast.LENGTH_SHORT).show();
					this.page.reportInvalidPwdAndFinish();
				} else {
					PassWordPage.restoreConfirmState(this.page);
					// An empty server message falls back to the generic set-password failure text.
					String resultMsg = TextUtils.isEmpty(errorMsg) ? this.page
							.getString(R.string.msg_setpwd_failed) : errorMsg;
					this.page.showResultDialog(errorType, "1", resultMsg);
				}
			}
		} catch (JSONException e) {
			PassWordPage.restoreConfirmState(this.page);
			ToastUtils.makeToastFromResId(this.page, R.string.msg_setpwd_failed, Toast.LENGTH_SHORT).show();
			QLog.info(PassWordPage.TAG, "JSONException", e);
		}
	}
}
