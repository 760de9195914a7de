/*
 * Hands the pay-password change off to the captcha screen. It builds a ModifyPayPwdAction holding
 * MD5 digests of the trimmed new and old passwords, each with a fixed prefix. It also adds an
 * unprefixed digest of the new password. The action is passed as the "security_action" extra.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;

import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.captcha.ModifyPayPwdAction;
import com.zentero.framework.MD5;

/**
 * 通过验证码重置支付密码
 */
final class ResetPwdCaptchaRunnable implements Runnable {

    final CenResetTransactionPwdActivity activity;

    ResetPwdCaptchaRunnable(CenResetTransactionPwdActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, CenCaptchaActivity.class);
        ModifyPayPwdAction actionPage = new ModifyPayPwdAction();
        actionPage.setNewPwd(MD5.getMD5("360pay360" + activity.newPwdInput.getText().toString().trim()));
        actionPage.setOldPwd(MD5.getMD5("360pay360" + activity.pwdInput.getText().toString().trim()));
        actionPage.setOriginPwd(MD5.getMD5(activity.newPwdInput.getText().toString().trim()));
        intent.putExtra("security_action", actionPage);
        // Finishing before starting removes the reset screen from the back stack, so returning
        // from the captcha screen does not come back here.
        activity.finish();
        activity.startActivity(intent);
    }

}
