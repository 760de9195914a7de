/*
 * Turns the final-buy reply into navigation. Failure hides loading and toasts the message; success
 * reads purchase_id from the reply and opens the financing result screen for it.
 */
package com.valvifen.paycentre.main.captcha;

import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.financing.CenFinancingResultActivity;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseCaptchaCallback extends CenBaseResponseHandler {

    final PurchaseCaptchaAction owner;

    PurchaseCaptchaCallback(PurchaseCaptchaAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        owner.activity.dismissLoading();
        ToastUtils.makeToast(owner.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(boolean result, JSONObject data) {
        owner.activity.dismissLoading();

        try {
            // A reply missing purchase_id throws JSONException, which the base handler receives as
            // status 8, and the result screen is not opened.
            String purchaseId = data.getString("purchase_id");
            owner.activity.startActivity(CenFinancingResultActivity.newIntent(owner.activity, "page_type_buy", purchaseId));
        } catch (JSONException e) {
            handleStatus(8);
        }
    }
}
