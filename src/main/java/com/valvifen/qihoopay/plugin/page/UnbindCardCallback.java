/*
 * Handles the server's reply to an unbind-card request from MyUnBindCardPage. On result code
 * "0000" it broadcasts an intent carrying the unbound card's bindId and then closes the page.
 * Other codes show a result dialog with the server message, or the generic pay-failure text when
 * that message is empty. A null reply is ignored, and unparseable JSON shows a failure toast.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

final class UnbindCardCallback extends NetCallbackHandler {
	final MyUnBindCardPage page;

	UnbindCardCallback(MyUnBindCardPage page, RootActivity activity,
			boolean showLoading, boolean cancableDialog) {
		super(activity, true, false);
		this.page = page;
	}

	@Override
	protected final void onDataReceived(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		try {
			String resultCode = jsonObject.getString("result_code");
			if ("0000".equals(resultCode)) {
				// Receivers must listen for this action name and read the bind_card_id extra.
				Intent intent = new Intent("qihoo_pay_plugin_unbind_card_broadcast");
		        intent.putExtra("bind_card_id", page.bankCard.bindId);
		        page.sendBroadcast(intent);
		        QLog.debug(MyUnBindCardPage.TAG, "解绑银行卡" + page.bankCard.toString());
		        page.finish();
			} else {
				String errorType = jsonObject.optString("err_show_type");
				// getString throws when result_msg is missing, which lands in the catch and shows
				// the toast instead.
				String errorMsg = jsonObject.getString("result_msg");
				if (TextUtils.isEmpty(errorMsg)) {
					errorMsg = page.getString(R.string.pay_fail);
				}
				if ("8802".equals(resultCode)) {
					page.showResultDialog(errorType, "1", errorMsg);
				} else {
					page.showResultDialog(errorType, "1", errorMsg);
				}
			}
		} catch (JSONException e) {
			ToastUtils.makeToastFromResId(page, R.string.pay_fail, Toast.LENGTH_SHORT).show();
			QLog.info(MyUnBindCardPage.TAG, "JSONException", e);
		}
	}
}
