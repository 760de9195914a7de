/*
 * Handles the reply to the flow-charge check request posted by FlowChargeSubmitListener.onClick.
 * When the reply's record holds a non-empty list, the first entry's agreement_id goes to
 * requestAgreement, which posts the pay request that TokenQueryCallback answers. An empty or
 * missing list throws into the single catch block, which shows the unknown-error toast, hides
 * loading, disables submit and logs.
 */
package com.valvifen.paycentre.main.page;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;

final class AgreementQueryCallback extends CenBaseResponseHandler {

    final FlowChargeSubmitListener outer;

    AgreementQueryCallback(FlowChargeSubmitListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        this.outer.activity.dismissLoading();
        ToastHelper.makeToast(this.outer.activity, errorMessage, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onResult(boolean status, JSONObject data) {
        JSONObject json = data.optJSONObject("record");
        try {
            // The phone field is measured again when the reply arrives. A missing record or a
            // length other than 11 goes to handleStatus with code 102.
            if ((json != null) && (outer.activity.phoneInput.getText().length() == 11)) {
                JSONArray array = json.optJSONArray("list");

                if ((array == null) || (array.length() <= 0) || (array.length() <= 0)) {//如果该号码没有签协议，不允许支付
                    throw new UnsupportedOperationException();
                }
                // Only the first agreement in the list is used.
                String agreementId = array.optJSONObject(0).optString("agreement_id");
                //如果号码签了协议好
                this.outer.requestAgreement(agreementId);
            } else {
                this.handleStatus(102);
            }
        } catch (Exception e) {
            ToastHelper.makeToast(this.outer.activity, this.outer.activity.getString(R.string.cen_unknow_error), Toast.LENGTH_LONG).show();
            this.outer.activity.dismissLoading();
            this.outer.activity.submitButton.setEnabled(false);
            QLog.error("CenMyDiscountFlowChargeDetailActivity", e);
        }
    }
}
