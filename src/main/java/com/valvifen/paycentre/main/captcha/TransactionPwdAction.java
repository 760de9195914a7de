/*
 * Mobile captcha flow that, once the code is verified, replaces the captcha screen with the
 * transaction password screen. It passes on the value set by setNextActivity under
 * "security_action_next_activity".
 */
package com.valvifen.paycentre.main.captcha;

import android.content.Intent;

import com.valvifen.paycentre.main.security.activity.CenTransactionPwdActivity;

public final class TransactionPwdAction extends MobileCaptchaAction {

    private String nextActivity;

    public final void setNextActivity(String nextAction) {
        this.nextActivity = nextAction;
    }

    @Override
    protected final void onVerified() {
        Intent intent = new Intent();
        intent.setClass(activity, CenTransactionPwdActivity.class);
        intent.putExtra("security_action_next_activity", nextActivity);
        activity.finish();
        activity.startActivity(intent);
    }
}
