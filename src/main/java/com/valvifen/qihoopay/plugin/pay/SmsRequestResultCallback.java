/*
 * Reads the reply to an SMS code request. On "0000" it toasts and, if the dialog is still showing,
 * starts the countdown and sets the code length. On any other code, or on a parse error, it
 * re-enables the resend button and shows a type "1" result dialog.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信申请结果回调
 */
final class SmsRequestResultCallback implements JsonCallback {
    final BankcardPayController controller;

    SmsRequestResultCallback(BankcardPayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(int errcode, JSONObject data) {
        // Closes the loading dialog shown before the SMS request was sent.
        controller.activity.dismissLoadingDialog();
        if (data == null) {
            controller.showFailure();
        } else {
            QLog.debug("BankcardPay", data.toString());
            try {
                String result_code = data.getString("result_code");
                if ("0000".equals(result_code)) {
                    QLog.info("BankcardPay", "短信申请成功");
                    ToastUtils.makeToastFromResId(controller.activity,
                            R.string.request_sms_success, Toast.LENGTH_SHORT).show();
                    // 开始倒计时读秒
                    if (controller.smsDialog != null && controller.smsDialog.isShowing()) {
                        controller.smsDialog.startCountdown();
                        // getInt throws if smscodelen is missing; by then the countdown has
                        // already started, and the catch re-enables the resend button and shows
                        // the failure dialog.
                        int smscodelen = data.getInt("smscodelen");
                        QLog.info("BankcardPay", "requestSMSCode, smscodelen is : " + smscodelen);
                        controller.smsDialog.setCodeLength(smscodelen);
                    }
                } else {
                    if (controller.smsDialog != null && controller.smsDialog.isShowing()) {
                        // 设置重发短信申请可使用
                        controller.smsDialog.enableGetCode();
                        controller.smsDialog.setResetButtonText();
                    }
                    // A missing result_msg throws here and goes to the catch; an empty one falls
                    // back to request_sms_failed.
                    String result_msg = data.getString("result_msg");
                    if (TextUtils.isEmpty(result_msg)) {
                        result_msg = controller.activity.getString(R.string.request_sms_failed);
                    }
                    String err_show_type = data.optString("err_show_type");
                    controller.activity.showResultDialog(err_show_type, "1",
                            TextUtils.isEmpty(result_msg) ? controller.activity
                                    .getString(R.string.pay_fail) : result_msg);
                }
            } catch (JSONException exception) {
                QLog.error("BankcardPay", "JSONException", exception);
                if (controller.smsDialog != null && controller.smsDialog.isShowing()) {
                    // 设置重发短信申请可使用
                    controller.smsDialog.enableGetCode();
                    controller.smsDialog.setResetButtonText();
                }
                String s = controller.activity.getString(R.string.request_sms_failed);
                // No err_show_type can be read on this path, so an empty one is passed.
                controller.activity.showResultDialog("", "1",
                        TextUtils.isEmpty(s) ? controller.activity.getString(R.string.pay_fail)
                                : s);
            }
        }
    }
}
