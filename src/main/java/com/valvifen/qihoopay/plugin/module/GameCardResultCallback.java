/*
 * Handles the reply to a game-card pay request. It re-enables the pay button after the base
 * handling, opens the success page on result code "0000", and otherwise shows a result dialog. A
 * null body or any exception while reading it shows the generic pay-failed dialog.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class GameCardResultCallback extends NetCallbackHandler {
	GameCardResultCallback(GameCardModule module, RootActivity activity) {
		super(activity);
		owner = module;
	}

	final GameCardModule owner;

	@Override
	public void onResult(int code, JSONObject data) {
		super.onResult(code, data);
		owner.payButton.setEnabled(true);
	}

	@Override
	protected void onDataReceived(JSONObject data) {
		if (data == null) {
			owner.mContext.showFailDialog(false, owner.mContext.getString(R.string.pay_fail));
			return;
		}
		try {
			// getString throws when result_code or result_msg is missing, which lands in the catch
			// and the generic failure dialog; err_show_type is optional and defaults to an empty
			// string.
			String resultCode = data.getString("result_code");
			if ("0000".equals(resultCode)) {
				// pay success
				owner.mContext.openResultPage(owner.mContext.currentPayMode, owner.mContext.payConfig.user, owner.mContext.orderModel, true);
			} else {
				String errShowType = data.optString("err_show_type");
				String errResultMsg = data.getString("result_msg");
				if (TextUtils.isEmpty(errResultMsg)) {
					errResultMsg = owner.mContext.getString(R.string.pay_fail);
				}
				String showType = "2";

				// Code "8805" gets show type "1"; every other failure code uses "2".
				if ("8805".equals(resultCode)) {
					showType = "1";
				}

				owner.mContext.showResultDialog(errShowType, showType, errResultMsg);
			}
		} catch (Exception e) {
			owner.mContext.showFailDialog(false, owner.mContext.getString(R.string.pay_fail));
			QLog.warn("ModuleGCard", "Exception", e);
		}
	}
}
