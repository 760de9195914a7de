/*
 * Handles the server reply to a card payment sent by QCoinCardBigModule.requestPay. A "0000"
 * result opens the result page. Any other code shows a result dialog with the server's message. A
 * null reply or any exception shows the generic failure dialog, and onResult re-enables the
 * module's pay button after the base handling.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class QCoinCardPayCallback extends NetCallbackHandler {

    final QCoinCardBigModule module;

    QCoinCardPayCallback(QCoinCardBigModule module, RootActivity context) {
        super(context);
        this.module = module;
    }

    @Override
    public final void onResult(int id, JSONObject jsonObject) {
        // Re-enabling after super.onResult undoes the disable done in requestPay, so a further
        // payment can be started.
        super.onResult(id, jsonObject);
        module.payButton.setEnabled(true);
    }

    @Override
    public final void onDataReceived(JSONObject jsonObject) {
        if (jsonObject == null) {
            module.mContext.showFailDialog(false, module.mContext.getString(R.string.pay_fail));
        } else {
            try {
                final String reCode = jsonObject.getString("result_code");
                if ("0000".equals(reCode)) {
                    module.mContext.openResultPage(module.mContext.currentPayMode, module.mContext.payConfig.user, module.mContext.orderModel, true);
                } else {
                    // err_show_type is optional and becomes "" when absent, but result_msg is
                    // required: a missing one throws JSONException, which the catch below turns
                    // into the failure dialog.
                    final String errShowType = jsonObject.optString("err_show_type");
                    final String msg = jsonObject.getString("result_msg");
                    String showMsg = msg;
                    if (TextUtils.isEmpty(msg)) {
                        showMsg = module.mContext.getString(R.string.pay_fail);
                    }
                    // Code "8805" passes "1" to showResultDialog and every other failure code
                    // passes "2"; showResultDialog decides what each means.
                    if ("8805".equals(reCode)) {
                        module.mContext.showResultDialog(errShowType, "1", showMsg);
                    } else {
                        module.mContext.showResultDialog(errShowType, "2", showMsg);
                    }
                }
            } catch (Exception e) {
                module.mContext.showFailDialog(false, module.mContext.getString(R.string.pay_fail));
                QLog.error("ModuleQCoinCardBig", "Exception", e);
            }
        }
    }

}
