package com.valvifen.paycentre.main.page;

import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

/**
 * 充值请求回调函数
 *
 */
final class ChargeCallback extends CenBaseResponseHandler {
    final CenChargeActivity activity;

    ChargeCallback(CenChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int retCode, String retMsg) {
        // Loading is dismissed on both the failure and the result path.
        activity.dismissLoading();
        ToastHelper.makeToast(activity, retMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResult(boolean success, JSONObject response) {
        activity.dismissLoading();
        // Token and seckey from the record go to the presenter along with the activity's pay
        // result callback. A missing record is reported through onStatus(5).
        JSONObject record = response.optJSONObject("record");
        if (record != null) {
            String token = record.optString("token");
            String description = record.optString("seckey");
            activity.presenter.startPay(token, description, activity.callback);
        } else {
            onStatus(5);
        }
    }
}
