/*
 * Handles the reply to the flow-charge pay request sent by
 * FlowChargeSubmitListener.requestAgreement. Loading is hidden on every reply. A record's token
 * and seckey go with the activity's chargeCallback to chargeHelper.startPay, a missing record goes
 * to handleStatus with code 5, and an exception is only logged.
 */
package com.valvifen.paycentre.main.page;

import android.widget.Toast;

import org.json.JSONObject;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;

final class TokenQueryCallback extends CenBaseResponseHandler {

    final FlowChargeSubmitListener outer;

    TokenQueryCallback(FlowChargeSubmitListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        this.outer.activity.dismissLoading();
        ToastHelper.makeToast(this.outer.activity, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(boolean status, JSONObject data) {
        //隐藏加载动画
        this.outer.activity.dismissLoading();

        JSONObject json = data.optJSONObject("record");
        try {
            if (json != null) {
                // optString returns an empty string for an absent key, so a missing token or
                // seckey still reaches startPay.
                String token = json.optString("token");
                String seckey = json.optString("seckey");
                this.outer.activity.chargeHelper.startPay(token, seckey, this.outer.activity.chargeCallback);
            } else {
                this.handleStatus(5);
            }
        } catch (Exception e) {
            QLog.error("CenMyDiscountFlowChargeDetailActivity", e);
        }
    }
}
