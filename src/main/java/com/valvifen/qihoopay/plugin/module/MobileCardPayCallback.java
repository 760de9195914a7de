/*
 * Handles the server reply to a mobile card payment: onResult re-enables the pay button after the
 * base handling, and onDataReceived turns the reply into a result page or a dialog.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.zentero.framework.QLog;

import org.json.JSONObject;

//mobile card pay callback
final class MobileCardPayCallback extends NetCallbackHandler {
    MobileCardPayCallback(MobileCardModule module, RootActivity activity) {
        super(activity);
        this.module = module;
    }

    @Override
    public final void onResult(int code, JSONObject result) {
        super.onResult(code, result);
        this.module.payButton.setEnabled(true);
    }

    @Override
    public final void onDataReceived(JSONObject data) {
        // A missing body is treated as a failed payment.
        if (data == null) {
            this.module.mContext.showFailDialog(false, this.module.mContext.getString(R.string.pay_fail));
        } else {
            try {
                // getString throws when result_code or result_msg is absent, which lands in the
                // catch and shows the failure dialog; err_show_type uses optString, so its absence
                // gives an empty string.
                String resultCode = data.getString("result_code");
                // Result code "0000" means success and opens the result page; "8805" shows the
                // result dialog with type "1" and any other code uses type "2", both with the
                // server message, or the generic failure text when that message is empty.
                if ("0000".equals(resultCode)) {
                    this.module.mContext.openResultPage(this.module.mContext.currentPayMode, this.module.mContext.payConfig.user, this.module.mContext.orderModel, true);
                } else {
                    String showType = data.optString("err_show_type");
                    String message = data.getString("result_msg");
                    message = TextUtils.isEmpty(message) ? this.module.mContext.getString(R.string.pay_fail) : message;
                    if ("8805".equals(resultCode)) {
                        this.module.mContext.showResultDialog(showType, "1", message);
                    } else {
                        this.module.mContext.showResultDialog(showType, "2", message);
                    }
                }
            } catch (Exception e) {
                this.module.mContext.showFailDialog(false, this.module.mContext.getString(R.string.pay_fail));
                QLog.error("ModuleMobileCardBig", "Exception", e);
            }
        }
    }

    final MobileCardModule module;
}
