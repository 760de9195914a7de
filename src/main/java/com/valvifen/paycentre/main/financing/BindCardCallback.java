/*
 * Handles the bind card response, and both paths first close the loading view. A failure shows the
 * server message as a toast. A result either opens the captcha screen with the server token and a
 * masked copy of the typed mobile number, or broadcasts the bind success action and finishes the
 * activity.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Intent;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.captcha.BuyCaptchaAction;
import com.valvifen.paycentre.main.captcha.CaptchaAction;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCardCallback extends CenBaseResponseHandler {

    final CenFinancingBindCardActivity activity;

    BindCardCallback(CenFinancingBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        activity.dismissLoading();
        ToastHelper.makeToast(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(boolean isTestServer, JSONObject data) {
        super.onResult(isTestServer, data);
        activity.dismissLoading();
        final String tokenTips = "token";
        final String needCodeTips = "need_code";

        try {
            // A need_code of 1 asks for a phone code, and any other number binds at once. A
            // missing key is only logged, and the screen stays open.
            boolean verifyMobile = 1 == data.getInt(needCodeTips);// 是否需要手机验证

            if (verifyMobile) {
                CaptchaAction captchaAction = new BuyCaptchaAction(data.getString(tokenTips));
                String mobile = activity.mobileInput.getText().toString()
                        .trim();
                // Keeps the first three and last four characters, so 13812345678 becomes
                // 138****5678.
                String formatedMobile = mobile.substring(0, 3)
                        + "****"
                        + mobile.substring(mobile.length() - 4);
                captchaAction.setMobile(formatedMobile);
                captchaAction.markVerified(true);
                Intent intent = new Intent(activity,
                        CenCaptchaActivity.class);
                intent.putExtra("security_action", captchaAction);
                // The result comes back to the activity's onActivityResult under request code 100.
                activity.startActivityForResult(intent, 100);
            } else {
                activity.sendBroadcast(new Intent("com.valvifen.paycentre.bindcard.successed"));
                activity.finish();
            }
        } catch (JSONException e) {
            QLog.logException(e.getClass().getSimpleName(), "", e);
        }
    }

}
