/*
 * Reads the reply to the request built by UnbindCardRequest. A "0000" reply whose record passes
 * the signature check becomes an UnBindBankCardModel, which goes to the controller's listener
 * together with controller.tradeCode. Other codes and failed checks show a failure dialog.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.json.model.UnBindBankCardModel;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑银行卡结果回调
 */
final class UnbindResultCallback implements JsonCallback {
    final BankcardPayController controller;

    UnbindResultCallback(BankcardPayController controller) {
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
                // Non-"0000" codes show result_msg as a type "1" result; a missing result_msg
                // throws and shows pay_fail through the catch.
                if (!"0000".equals(result_code)) {
                    controller.activity.dismissLoadingDialog();
                    String result_msg = data.getString("result_msg");
                    controller.activity.showResultDialog(err_show_type, "1",
                            TextUtils.isEmpty(result_msg) ? controller.activity
                                    .getString(R.string.pay_fail) : result_msg);
                } else {
                    JSONObject bindRecord = data.getJSONObject("record");
                    // The signature is checked with the activity's current order model secret key.
                    if (AppUtils.verifySign(bindRecord, controller.activity.orderModel.secretKey)) {
                        controller.activity.dismissLoadingDialog();
                        // listener must be set before this reply arrives.
                        controller.listener.onUnbindCard(new UnBindBankCardModel(bindRecord),
                                controller.tradeCode);
                    } else {
                        // 信息验证失败
                        controller.showPayFailure(err_show_type,
                                controller.activity.getString(R.string.dialog_vertify_failed));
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
