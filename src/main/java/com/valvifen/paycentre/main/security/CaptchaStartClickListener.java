/*
 * Click handler that opens the captcha activity with a TransactionPwdAction carrying the target
 * class name as its next activity, then closes the current dialog.
 */
package com.valvifen.paycentre.main.security;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.captcha.TransactionPwdAction;
import com.zentero.framework.ui.ClickCallback;

final class CaptchaStartClickListener extends ClickCallback {

    final CenRootActivity activity;
    final Class target;

    CaptchaStartClickListener(CenRootActivity activity, Class target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onViewClick(View v) {
        Intent intent = new Intent(activity, CenCaptchaActivity.class);
        TransactionPwdAction action = new TransactionPwdAction();
        action.setNextActivity(target.getName());
        // SecurityUtils.startCaptcha puts an action under the same key but sets no next activity.
        intent.putExtra("security_action", action);
        activity.startActivity(intent);
        activity.dismissDialog();
    }
}
