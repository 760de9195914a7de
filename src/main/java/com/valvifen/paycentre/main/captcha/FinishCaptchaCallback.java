package com.valvifen.paycentre.main.captcha;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.financing.CenFinancingResultActivity;

import org.json.JSONObject;

/**
 * Reply of the last step of a token flow: a redeem reply with purchase_id opens the redeem
 * result page; any success returns RESULT_OK and closes the code screen.
 */
final class FinishCaptchaCallback extends CenBaseResponseHandler {

    final SmsCaptchaPage owner;

    FinishCaptchaCallback(SmsCaptchaPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        owner.activity.dismissLoading();
        ToastHelper.makeToast(owner.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(boolean result, JSONObject data) {
        owner.activity.dismissLoading();

        String purchaseId = data == null ? null : data.optString("purchase_id");
        if (owner instanceof RedeemCaptchaPage && !TextUtils.isEmpty(purchaseId)) {
            owner.activity.startActivity(CenFinancingResultActivity.newIntent(owner.activity, "page_type_redeem", purchaseId));
        }
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
