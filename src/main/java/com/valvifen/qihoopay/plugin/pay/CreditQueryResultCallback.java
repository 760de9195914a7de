/*
 * Reads the transaction query reply. Only result code "0000" with a record whose status is W, F or
 * S and whose signature checks out is trusted. W polls again, up to a limit; F and S end the flow
 * with a failure or with listener.onCreditSuccess. Every other outcome shows a failure dialog
 * through the controller.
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
 * 交易结果查询回调
 */
final class CreditQueryResultCallback implements JsonCallback {
    final BankcardPayController controller;

    CreditQueryResultCallback(BankcardPayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(int errcode, JSONObject data) {
        if (data == null) {
            controller.showFailure();
        } else {
            QLog.debug("BankcardPay", data.toString());
            String err_show_type = data.optString("err_show_type");
            try {
                String result_code = data.getString("result_code");
                // Only "0000" gets into this branch; any other code shows the credit timeout text.
                if (!"8800".equals(result_code) && "0000".equals(result_code)) {
                    // getJSONObject throws if record is missing, which lands in the catch and
                    // shows pay_fail.
                    JSONObject creditRecord = data.getJSONObject("record");
                    String err_msg = null;
                    String status = creditRecord.optString("status");
                    if ("F".equals(status)) {
                        // For "F", getString throws if the err_msg key is missing, which goes to
                        // the catch and shows pay_fail.
                        err_msg = creditRecord.getString("err_msg");
                    }
                    // An unknown status shows the server's result_msg without any signature check.
                    if (!"W".equals(status) && !"F".equals(status) && !"S".equals(status)) {
                        String result_msg = data.getString("result_msg");
                        controller.showPayFailure(err_show_type, result_msg);
                    } else if (!AppUtils.verifySign(creditRecord, controller.activity.orderModel.secretKey)) {
                        controller.showPayFailure(err_show_type,
                                controller.activity.getString(R.string.dialog_vertify_failed));
                    } else if (!TextUtils.isEmpty(err_msg)) {
                        controller.showPayFailure(err_show_type, err_msg);
                    } else {
                        if ("W".equals(status)) {
                            // 处理中,最多重试三次
                            if (controller.creditRetryCount < 3) {
                                QLog.debug("BankcardPay", "retryCreditQueryTime = " + controller.creditRetryCount);
                                controller.startCreditQuery();
                                controller.creditRetryCount++;
                            } else {
                                // Set back to zero so a later payment on this controller starts
                                // with a fresh count.
                                controller.creditRetryCount = 0;
                                controller.activity.dismissLoadingDialog();
                                controller.showPayFailure("2",
                                        controller.activity.getString(R.string.error_credit_timeout));
                            }
                        } else if ("F".equals(status)) {
                            // Reached for "F" with an empty err_msg. Status values other than W, F
                            // and S are handled above with result_msg.
                            controller.showFailure();
                        } else if ("S".equals(status)) {
                            // listener must be non-null here.
                            controller.listener.onCreditSuccess();
                        }
                    }

                } else {
                    controller.showPayFailure(err_show_type,
                            controller.activity
                                    .getString(R.string.error_credit_timeout));
                }
            } catch (JSONException exception) {
                controller.showPayFailure(err_show_type,
                        controller.activity.getString(R.string.pay_fail));
                QLog.error("BankcardPay", "JSONException", exception);
            }
        }
    }
}
