/*
 * Handles the reply that starts captcha verification for a redeem. On success it reads token and
 * mobile from the JSON, wraps them in a RedeemCaptchaPage marked verified, and starts
 * CenCaptchaActivity with the page under the extra key security_action. On failure it shows the
 * error message as a short toast.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Intent;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.captcha.RedeemCaptchaPage;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

final class RedeemCaptchaCallback extends CenBaseResponseHandler {

    final CenFinancingRedeemActivity activity;

    RedeemCaptchaCallback(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.dismissLoading();
        super.onFailure(errorCode, errorMsg);
        ToastUtils.makeToast(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(boolean success, JSONObject jo) {
        // Loading is dismissed first in both outcomes, so it is gone even when parsing below
        // fails.
        activity.dismissLoading();
        super.onResult(success, jo);
        try {
            String token = jo.getString("token");
            String mobile = jo.getString("mobile");
            RedeemCaptchaPage page = new RedeemCaptchaPage(token);
            page.setMobile(mobile);
            page.markVerified(true);
            Intent intent = new Intent(activity, CenCaptchaActivity.class);
            intent.putExtra("security_action", page);
            activity.startActivity(intent);
        } catch (JSONException ex) {
            // A missing token or mobile field lands here: status 8 goes to the base handler and no
            // captcha screen opens.
            handleStatus(8);
            QLog.error("CenFinancingRedeemActivity", "", ex);
        }
    }

}
