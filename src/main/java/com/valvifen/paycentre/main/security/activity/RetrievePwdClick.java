/*
 * Routes the two choices on the retrieve-pay-password screen. The security-question item opens the
 * web payment page through SecurityUtils. The phone-verify item replaces this screen with the
 * captcha activity, set up with a ResetPayPwdCaptchaPage action. Clicks on any other view are
 * ignored.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.captcha.ResetPayPwdCaptchaPage;
import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.ui.ClickCallback;

final class RetrievePwdClick extends ClickCallback {

    final CenRetrieveTransactionPwdActivity activity;

    RetrievePwdClick(CenRetrieveTransactionPwdActivity a) {
        activity = a;
    }

    @Override
    public void onViewClick(View v) {
        // Matching uses equals on the clicked view, so only these two fields of the activity
        // trigger an action.
        if (v.equals(activity.securityQuestionItem)) {
            SecurityUtils.openWapPay(activity);
        } else if (v.equals(activity.phoneVerifyItem)) {
            Intent intent = new Intent(activity, CenCaptchaActivity.class);
            ResetPayPwdCaptchaPage actionPage = new ResetPayPwdCaptchaPage();
            intent.putExtra("security_action", actionPage);
            activity.finish();
            activity.startActivity(intent);
        }
    }

}
