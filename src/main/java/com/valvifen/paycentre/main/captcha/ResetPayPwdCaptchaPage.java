/*
 * Checks the bound mobile's SMS code and the security-question answer in one request, and on
 * success swaps this screen for the pay-password screen. The question id and the mobile number
 * come from CenApplication's in-memory user, so that user must be loaded before submitting.
 */
package com.valvifen.paycentre.main.captcha;

import android.content.Intent;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.security.activity.CenTransactionPwdActivity;
import com.valvifen.qihoopay.plugin.utils.Md5Util;
import com.zentero.framework.http.RequestParams;

/**
 * Retrieves the pay password by phone: the bound mobile's code plus the security answer, then
 * the screen that sets a new pay password.
 */
public final class ResetPayPwdCaptchaPage extends MobileCaptchaAction {

    public ResetPayPwdCaptchaPage() {
        super();
        // Two inputs: the code and the security answer.
        required = true;
        setType("resetpaypwd");
    }

    @Override
    public final void submitWithExtra(String captcha, String answer) {
        activity.showLoading();

        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        RequestParams params = new RequestParams();
        params.addParam("question", CenApplication.getUserInfo().mQuestionId);
        // The answer is never sent as typed: a fixed prefix is put in front of it and its MD5 is
        // sent, so the server must hash the same way to match.
        params.addParam("answer", Md5Util.md5("360pay360" + answer));
        params.addParam("mobile", CenApplication.getUserInfo().mBindMobile);
        params.addParam("captcha_code", captcha);
        params.addParam("type", "resetpaypwd");
        request.post(ApiUrls.HOST_URL + "/peruserMobi/verifyCaptchaAnswer", params, new VerifyCodeCallback(this));
    }

    @Override
    protected final void onVerified() {
        Intent intent = new Intent();
        intent.setClass(activity, CenTransactionPwdActivity.class);
        // finish() before startActivity still launches the new screen, and the code screen is not
        // left in the back stack.
        activity.finish();
        activity.startActivity(intent);
    }
}
