/*
 * Reads the reply to the prepay or bind-pay request and picks the next step. A signed "0000"
 * record holds paydata, a nested JSON string. Its need_confirm_pay decides between confirming at
 * once, asking for an SMS code or password first, and polling straight away. Missing keys or bad
 * paydata JSON throw and end in the pay_fail dialog.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单预下单或绑定支付回调
 */
final class PrePayResultCallback implements JsonCallback {
    final BankcardPayController controller;

    PrePayResultCallback(BankcardPayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(int errcode, JSONObject data) {
        if (data == null) {
            controller.showFailure();
        } else {
            String err_show_type = data.optString("err_show_type");
            try {
                QLog.verbose("BankcardPay", "prePayCallback data : " + data.toString());
                String result_code = data.getString("result_code");
                String result_msg = data.getString("result_msg");
                // 8805 shows the message as a type "1" result; other non-"0000" codes go through
                // showPayFailure with type "2".
                if ("8805".equals(result_code)) {
                    controller.activity.dismissLoadingDialog();
                    controller.activity.showResultDialog(err_show_type, "1",
                            TextUtils.isEmpty(result_msg) ? controller.activity
                                    .getString(R.string.pay_fail) : result_msg);
                } else if (!"0000".equals(result_code)) {
                    // 下单失败
                    controller.showPayFailure(err_show_type, result_msg);
                } else {
                    // getJSONObject throws if record is missing, which leads to the pay_fail
                    // dialog.
                    JSONObject record = data.getJSONObject("record");
                    String paydata = record.optString("paydata");
                    if (paydata == null) {
                        controller.showPayFailure(err_show_type, result_msg);
                    } else {
                        if (!AppUtils.verifySign(record, controller.activity.orderModel.secretKey)) {
                            controller.showPayFailure(err_show_type,
                                    controller.activity.getString(R.string.dialog_vertify_failed));
                        } else {
                            // The inner trade code ties the later confirm request to this order.
                            String innerTradeCode = record.optString("inner_trade_code");
                            String channelType = record.optString("channel_type");
                            // A missing paydata reads as an empty string, and parsing it throws a
                            // JSONException that is caught below.
                            JSONObject payData = new JSONObject(paydata);
                            String needConfirmPay = payData.optString("need_confirm_pay");
                            // Empty fails, "Y" needs a confirm step, and any other value, such as
                            // "N", goes straight to polling.
                            if (TextUtils.isEmpty(needConfirmPay)) {
                                controller.showPayFailure(err_show_type,
                                        controller.activity.getString(R.string.pay_fail));
                            } else if ("Y".equals(needConfirmPay)) {
                                String needSendSms = payData.optString("need_send_sms");
                                String needCardPwd = payData.optString("need_card_pwd");
                                // When neither flag is "Y", the confirm request carries only the
                                // inner trade code.
                                if (!"Y".equals(needSendSms) && !"Y".equals(needCardPwd)) {
                                    // 无需短信和密码,直接确认支付
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("inner_trade_code", innerTradeCode);
                                    controller.requestConfirmPay(params).execute();
                                } else {
                                    // The whole paydata object is passed, so the dialog reads its
                                    // flags, code length and tips from it.
                                    controller.showSmsConfirmDialog(channelType, innerTradeCode, payData);
                                }
                            } else {
                                controller.startCreditQuery();
                            }
                        }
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
