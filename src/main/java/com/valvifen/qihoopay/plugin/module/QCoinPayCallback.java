/*
 * Handles the server reply to a Q-coin balance payment started by QCoinPayClickListener. Result
 * code "0000" opens the result page. Other codes show a result dialog with the server message or a
 * generic failure text, passing "1" for "8805" and "2" otherwise. A null reply shows the failure
 * dialog, and the pay button disabled at send time is enabled again in onResult.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class QCoinPayCallback extends NetCallbackHandler {

    final QCoinBigModule module;

    QCoinPayCallback(final QCoinBigModule module, final RootActivity context) {
        super(context);
        this.module = module;
    }

    @Override
    public final void onResult(final int id, final JSONObject jsonObject) {
        // Runs the base handling first, then restores the pay button that the click listener
        // disabled.
        super.onResult(id, jsonObject);
        module.payButton.setEnabled(true);
    }

    @Override
    public final void onDataReceived(final JSONObject jsonObject) {
        if (jsonObject == null) {
            module.mContext.showFailDialog(false,
                    module.mContext.getString(R.string.pay_fail));
        } else {
            try {
                final String reCode = jsonObject.getString("result_code");
                if ("0000".equals(reCode)) {
                    // The last argument is false here while the card callback passes true;
                    // openResultPage decides what that changes.
                    module.mContext.openResultPage(
                            module.mContext.currentPayMode,
                            module.mContext.payConfig.user,
                            module.mContext.orderModel, false);
                } else {
                    // err_show_type falls back to "" when absent, while a missing result_msg
                    // throws and ends in the catch below.
                    final String errShowType = jsonObject
                            .optString("err_show_type");
                    final String msg = jsonObject.getString("result_msg");
                    String showMsg = msg;
                    // An empty message is replaced by the generic pay_fail text so the dialog
                    // still has something to show.
                    if (TextUtils.isEmpty(msg)) {
                        showMsg = module.mContext
                                .getString(R.string.pay_fail);
                    }
                    // 8805：恢复支付按钮，可重新支付
                    if ("8805".equals(reCode)) {
                        module.payButton.setEnabled(true);
                        module.mContext.showResultDialog(errShowType, "1", showMsg);
                    } else {
                        module.mContext.showResultDialog(errShowType, "2", showMsg);
                    }
                }
            } catch (final Exception e) {
                // Any exception, including a missing result_code or result_msg, is logged and the
                // fail dialog is shown.
                QLog.error("ModuleQCoinBig", "Exception", e);
                module.mContext.showFailDialog(false,
                        module.mContext.getString(R.string.pay_fail));
            }
        }
    }

}
