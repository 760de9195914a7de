/*
 * Handles the reply to the SMS pay order request. A "0000" reply must carry a record whose
 * signature checks against the order's secret key. The record's number, text and trade codes are
 * then stored on the module, and the SMS confirmation is shown. Every failure path closes the
 * loading dialog, re-enables the pay button and shows a dialog. On success the button stays
 * disabled while the confirmation is open.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import org.json.JSONObject;

/**
 * The SMS pay order. On "0000" its signed record gives the number to text and the text
 * (sms_number, sms_content) and the trade codes (inner_trade_code, bank_trade_code); then the
 * user is asked to confirm the SMS.
 */
final class SmsOrderCallback extends NetCallbackHandler {
    final SmsPayModule module;

    SmsOrderCallback(SmsPayModule module, RootActivity activity, boolean dismissLoading) {
        super(activity, dismissLoading);
        this.module = module;
    }

    @Override
    public final void onResult(int code, JSONObject result) {
        super.onResult(code, result);
        // For any code other than 1, the loading dialog closes and the pay button works again
        // after the base handling. With code 1, nothing extra happens here.
        if (code != 1) {
            module.mContext.dismissLoadingDialog();
            module.payButton.setEnabled(true);
        }
    }

    @Override
    protected final void onDataReceived(JSONObject data) {
        // The loading dialog closes first on every path, including success, where the confirmation
        // dialog replaces it.
        module.mContext.dismissLoadingDialog();
        String failMsg = module.mContext.getString(R.string.pay_fail);
        if (data == null) {
            module.payButton.setEnabled(true);
            module.mContext.showFailDialog(false, failMsg);
            return;
        }
        try {
            // getString throws when result_code is absent, landing in the catch. err_show_type
            // becomes "" when absent.
            String resultCode = data.getString("result_code");
            String showType = data.optString("err_show_type");
            if ("0000".equals(resultCode)) {
                JSONObject record = data.getJSONObject("record");
                // An unverified record stops here with the verification-failed message, before any
                // SMS field is written.
                if (!AppUtils.verifySign(record, module.mContext.orderModel.secretKey)) {
                    module.payButton.setEnabled(true);
                    module.mContext.showFailDialog(false, module.mContext.getString(R.string.dialog_vertify_failed));
                    return;
                }
                // sms_number and sms_content are required and throw into the catch when missing.
                // The trade codes are optional and become "" when absent.
                module.smsNumber = record.getString("sms_number");
                module.smsContent = record.getString("sms_content");
                module.orderNo = record.optString("inner_trade_code");
                module.tradeNo = record.optString("bank_trade_code");
                // The pay button is left disabled here. The SMS cancel handler is what re-enables
                // it if the user declines.
                SmsPayModule.showSmsPayConfirm(module);
            } else {
                module.payButton.setEnabled(true);
                String msg = data.optString("result_msg");
                // "8805" passes "1" and every other code passes "2". An empty or missing
                // result_msg falls back to the generic pay-fail text.
                module.mContext.showResultDialog(showType, "8805".equals(resultCode) ? "1" : "2",
                        TextUtils.isEmpty(msg) ? failMsg : msg);
            }
        } catch (Exception e) {
            // A malformed reply, such as a missing record, is logged and shown as a generic
            // payment failure with the button re-enabled.
            QLog.error("ModuleSMSPayBig", "Exception", e);
            module.payButton.setEnabled(true);
            module.mContext.showFailDialog(false, failMsg);
        }
    }
}
