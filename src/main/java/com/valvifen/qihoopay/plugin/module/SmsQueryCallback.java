/*
 * Handles the reply to the check on whether the SMS pay went through. After the base handling,
 * every result closes the loading dialog and re-enables the pay button. A reply of "0000" opens
 * the result page for the current pay mode and user. Any other code, a missing body or a malformed
 * body shows a failure dialog.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.zentero.framework.QLog;

import org.json.JSONObject;

/**
 * The server's answer whether the SMS pay came through: "0000" opens the result page (which says
 * the SMS pay may take a while), anything else shows why it failed.
 */
final class SmsQueryCallback extends NetCallbackHandler {
    final SmsPayModule module;

    SmsQueryCallback(SmsPayModule module, RootActivity activity, boolean dismissLoading) {
        super(activity, dismissLoading);
        this.module = module;
    }

    @Override
    public final void onResult(int code, JSONObject result) {
        // This runs for every code, so the button is usable again whatever the outcome.
        super.onResult(code, result);
        module.mContext.dismissLoadingDialog();
        module.payButton.setEnabled(true);
    }

    @Override
    protected final void onDataReceived(JSONObject data) {
        String failMsg = module.mContext.getString(R.string.pay_fail);
        if (data == null) {
            module.mContext.showFailDialog(false, failMsg);
            return;
        }
        try {
            // getString throws when result_code is missing, which ends in the generic failure
            // dialog below.
            String resultCode = data.getString("result_code");
            if ("0000".equals(resultCode)) {
                module.mContext.openResultPage(module.mContext.currentPayMode, module.mContext.payConfig.user,
                        module.mContext.orderModel, false);
            } else {
                String msg = data.optString("result_msg");
                // Unlike the order reply, every failure code passes "2". A missing or empty
                // result_msg shows the pay-fail text.
                module.mContext.showResultDialog(data.optString("err_show_type"), "2",
                        TextUtils.isEmpty(msg) ? failMsg : msg);
            }
        } catch (Exception e) {
            QLog.error("ModuleSMSPayBig", "Exception", e);
            module.mContext.showFailDialog(false, failMsg);
        }
    }
}
