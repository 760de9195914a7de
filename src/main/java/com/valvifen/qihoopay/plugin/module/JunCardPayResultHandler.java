/*
 * Handles the network reply to a card payment made from JunCardModule. onResult runs the base
 * handling and then enables the owner's pay button again. onDataReceived turns the reply body into
 * either a result page or a dialog on the owner's MainActivity.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class JunCardPayResultHandler extends NetCallbackHandler {
    final JunCardModule owner;

    JunCardPayResultHandler(JunCardModule module, RootActivity rootActivity) {
        super(rootActivity);
        this.owner = module;
    }

    @Override
    public final void onResult(int errno, JSONObject j) {
        super.onResult(errno, j);
        this.owner.payButton.setEnabled(true);
    }

    @Override
    public final void onDataReceived(JSONObject j) {
        if (j == null) {
            this.owner.mContext.showFailDialog(false, this.owner.mContext.getString(R.string.pay_fail));
            return;
        }
        try {
            // getString throws when result_code is missing, which lands in the catch below and
            // shows the generic failure dialog.
            String resCode = j.getString("result_code");
            // Only "0000" opens the result page, passing the current pay mode, the user, the order
            // model and true.
            if ("0000".equals(resCode)) {
                MainActivity rootActivity = this.owner.mContext;
                rootActivity.openResultPage(rootActivity.currentPayMode, this.owner.mContext.payConfig.user, this.owner.mContext.orderModel, true);
                return;
            }
            // optString gives an empty string when err_show_type is absent, so only result_code
            // and result_msg are required.
            String showType = j.optString("err_show_type");
            String msg = j.getString("result_msg");
            String msg2 = !TextUtils.isEmpty(msg) ? msg : this.owner.mContext.getString(R.string.pay_fail);
            // Code 8805 passes "1" to showResultDialog and any other code passes "2". Both use
            // result_msg, or the pay_fail text when it is empty.
            if ("8805".equals(resCode)) {
                this.owner.mContext.showResultDialog(showType, "1", msg2);
            } else {
                this.owner.mContext.showResultDialog(showType, "2", msg2);
            }
        } catch (Exception e) {
            this.owner.mContext.showFailDialog(false, this.owner.mContext.getString(R.string.pay_fail));
            QLog.error("ModuleJunCard", "Exception", e);
        }
    }
}
