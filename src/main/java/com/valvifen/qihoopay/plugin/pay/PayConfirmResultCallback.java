/*
 * Reads the reply to the confirm-pay request. Codes "8805" and "8808" show the server's message as
 * a type "1" result, any other code except "0000" goes through showPayFailure, and "0000" with a
 * signed record starts the transaction poll. A missing result_code or result_msg, or a missing
 * record on success, throws and ends in the pay_fail dialog.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认支付结果回调
 */
final class PayConfirmResultCallback implements JsonCallback {
    final BankcardPayController controller;

    PayConfirmResultCallback(BankcardPayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(int errcode, JSONObject data) {
        if (data == null) {
            // 确认支付失败
            controller.showFailure();
        } else {
            QLog.debug("BankcardPay", data.toString());
            String err_show_type = data.optString("err_show_type");
            try {
                String result_code = data.getString("result_code");
                // getString throws if result_msg is missing, even on success, which sends the
                // reply to the catch.
                String result_msg = data.getString("result_msg");
                // 8805 closes the SMS dialog before showing the result.
                if ("8805".equals(result_code)) {
                    if (controller.smsDialog != null) {
                        controller.smsDialog.dismiss();
                    }
                    controller.activity.dismissLoadingDialog();
                    controller.activity.showResultDialog(err_show_type, "1", TextUtils.isEmpty(result_msg) ? controller.activity
                            .getString(R.string.pay_fail) : result_msg);
                } else if ("8808".equals(result_code)) {
                    controller.activity.dismissLoadingDialog();
                    controller.activity.showResultDialog(err_show_type, "1", TextUtils.isEmpty(result_msg) ? controller.activity
                            .getString(R.string.pay_fail) : result_msg);
                } else if (!"0000".equals(result_code)) {
                    controller.showPayFailure(err_show_type, result_msg);
                } else {
                    // The dialog closes before the signature check, so a verify failure also
                    // closes it.
                    if (controller.smsDialog != null) {
                        controller.smsDialog.dismiss();
                    }
                    JSONObject record = data.getJSONObject("record");
                    String paydata = record.optString("paydata");
                    if (paydata == null) {
                        controller.showPayFailure(err_show_type,
                                result_msg);
                    } else if (!AppUtils.verifySign(record, controller.activity.orderModel.secretKey)) {
                        controller.showPayFailure(err_show_type,
                                controller.activity.getString(R.string.dialog_vertify_failed));
                    } else {
                        // From here the flow goes on in CreditQueryHandler and
                        // CreditQueryResultCallback.
                        controller.startCreditQuery();
                    }
                }
            } catch (JSONException exception) {
                controller.showPayFailure(err_show_type,
                        controller.activity.getString(R.string.pay_fail));
                QLog.error("BankcardPay", "JSONException", exception);
            }
        }
    }
}
