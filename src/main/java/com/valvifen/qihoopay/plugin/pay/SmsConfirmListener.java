/*
 * Checks what the user typed into the SMS confirm dialog and, if it passes, posts the confirm-pay
 * request. The flags and inner trade code are fixed when showSmsConfirmDialog builds this
 * listener. The reply goes to PayConfirmResultCallback through requestConfirmPay.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ResultCallback;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理短信二次确认相关操作
 */
final class SmsConfirmListener implements ResultCallback {
    final BankcardPayController controller;
    /**
     * Captured from paydata when the dialog is built; they decide which inputs are required.
     */
    final boolean needSmsCode;
    final boolean needCardPwd;
    final String innerTradeCode;

    SmsConfirmListener(BankcardPayController controller, boolean needSmsCode, boolean needCardPwd,
            String innerTradeCode) {
        this.controller = controller;
        this.needSmsCode = needSmsCode;
        this.needCardPwd = needCardPwd;
        this.innerTradeCode = innerTradeCode;
    }

    @Override
    public final void onComplete() {
        // With no page inputs, page_inputs is left out of the request.
        onCompleteWithParams(null);
    }

    @Override
    public final void onCompleteWithParams(Map map) {
        // The checks run in order: code present, code length valid, password present. The first
        // one that fails shows a toast and sends nothing, leaving the dialog open for another try.
        if (needSmsCode && TextUtils.isEmpty(controller.smsDialog.getCode())) {
            // 显示提示用户
            ToastUtils.makeToastFromResId(controller.activity,
                    R.string.no_confirm_code, Toast.LENGTH_SHORT).show();
        } else if (needSmsCode && !controller.smsDialog.isCodeLengthValid()) {
            // 显示提示用户
            ToastUtils.makeToastFromResId(controller.activity,
                    R.string.wrong_length_confirm_code, Toast.LENGTH_SHORT).show();
        } else if (needCardPwd && TextUtils.isEmpty(controller.smsDialog.getPendingCode())) {
            ToastUtils.makeToastFromResId(controller.activity,
                    R.string.tip_error_people_withdraw_pwd, Toast.LENGTH_SHORT).show();
        } else {
            controller.activity.showLoadingDialog();
            // Each value is sent whenever it is non-empty, even if its flag did not require it.
            String smsCode = controller.smsDialog.getCode();
            String cardPwd = controller.smsDialog.getPendingCode();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("inner_trade_code", innerTradeCode);
            if (!TextUtils.isEmpty(smsCode)) {
                params.put("smscode", smsCode);
            }
            if (!TextUtils.isEmpty(cardPwd)) {
                params.put("cardpwd", cardPwd);
            }
            // Extra page fields are sent as one JSON string under page_inputs.
            if (map != null && map.size() > 0) {
                params.put("page_inputs", AppUtils.toJson(map).toString());
            }
            controller.requestConfirmPay(params).execute();
        }
    }
}
