/*
 * Handles the reply to a charge-order request. A reply with a record starts payment with its token
 * and seckey, then stores the charged number in the recharge history; a failure dismisses loading
 * and shows the error.
 */
package com.valvifen.paycentre.main.page;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class MobileChargeOrderCallback extends CenBaseResponseHandler {
    final CenMobileChargeActivity activity;

    MobileChargeOrderCallback(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int errno, String errmsg) {
        activity.dismissLoading();
        ToastHelper.makeToast(activity, errmsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResult(boolean fromNative, JSONObject data) {
        activity.dismissLoading();
        // optJSONObject returns null when the key is missing, and that case takes the else branch.
        JSONObject record = data.optJSONObject("record");
        try {
            if (record != null) {
                String token = record.optString("token");
                String seckey = record.optString("seckey");
                // activity.orderCallback gets the payment outcome, and the history is saved right
                // after payment starts, without waiting for that result.
                activity.payLauncher.startPay(token, seckey, activity.orderCallback);
                // The field's tag, when set, is a String[] whose element 1 is a number and element
                // 0 goes along with it. If the text still equals element 1, element 0 is saved
                // with the number.
                if (activity.phoneInput.getTag() != null && TextUtils.equals(((String[]) activity.phoneInput.getTag())[1], activity.phoneInput.getText().toString())) {
                    activity.rechargeHistoryLoader.saveRecord(((String[]) activity.phoneInput.getTag())[0],
                            activity.phoneInput.getText().toString());
                } else {
                    // Typed or edited numbers are saved with an empty first value.
                    activity.rechargeHistoryLoader.saveRecord("", activity.phoneInput.getText().toString());
                }
            } else {
                // A reply without a record goes to onStatus(5); payment is not started.
                onStatus(5);
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a failure while saving history or starting payment
            // shows nothing to the user.
            QLog.error("CenMobileChargeActivity", e);
        }
    }
}
