/*
 * Handles the unbind request for one card, and both outcomes first close the loading view. A
 * failure shows the server message as a toast. A result either opens the captcha screen with the
 * server token, mobile and this card's id, or reloads the card list.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Intent;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.captcha.UnbindCaptchaPage;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class UnbindRequestCallback extends CenBaseResponseHandler {

    final CenFinancingBankcardsActivity activity;
    final String cardId;

    UnbindRequestCallback(CenFinancingBankcardsActivity activity, String cardId) {
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.dismissLoading();
        super.onFailure(code, message);
        ToastHelper.makeToast(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(boolean isTestServer, JSONObject data) {
        activity.dismissLoading();
        super.onResult(isTestServer, data);
        final String needVerifyTips = "need_verify"; // 是否需要验证码
        final String tokenTips = "token";
        final String mobileTips = "mobile";
        // Only "Y", in any case, asks for a code. A missing key reads as empty and goes straight
        // to loadCards.
        if ("Y".equalsIgnoreCase(data.optString(needVerifyTips))) {
            try {
                String token = data.getString(tokenTips);
                String mobile = data.getString(mobileTips);
                // The card id passed in at construction goes along, so the captcha step unbinds
                // the same card.
                UnbindCaptchaPage action = new UnbindCaptchaPage(token, cardId);
                action.setMobile(mobile);
                action.markVerified(true);
                Intent intent = new Intent(activity, CenCaptchaActivity.class);
                intent.putExtra("security_action", action);
                // The result comes back to the activity's onActivityResult under request code 100.
                activity.startActivityForResult(intent,
                        100);
                // Returning here skips the reload, so the list changes only after the code step.
                return;
            } catch (JSONException e) {
                // A Y answer without a token or mobile reports status 8 to the base handler and
                // skips the reload.
                handleStatus(8);
                return;
            }
        }
        // Reached when no code is needed; the reloaded list reflects the unbind.
        activity.loadCards();
    }

}
