/*
 * Captcha flow for the account's bound mobile. sendCode posts that mobile with the current type to
 * the send endpoint, and submit posts it with the typed code to the verify endpoint. Replies go to
 * SendCodeCallback and VerifyCodeCallback, and a successful verify calls the onVerified hook.
 */
package com.valvifen.paycentre.main.captcha;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;

public class MobileCaptchaAction extends CaptchaAction {

    public MobileCaptchaAction() {
        super();
        // Read once at construction for the title, while each request reads the stored value
        // again.
        mobile = CenApplication.getUserInfo().mBindMobile;
    }

    @Override
    public void submitWithExtra(String captcha, String question) {
        // do nothing
    }

    @Override
    public final void sendCode() {
        activity.showLoading();

        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        RequestParams params = new RequestParams();
        params.addParam("mobile", CenApplication.getUserInfo().mBindMobile);
        params.addParam("type", type);
        request.post(ApiUrls.sendCaptchaUrl, params, new SendCodeCallback(this));
    }

    @Override
    public void submit(String captcha) {
        activity.showLoading();

        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        RequestParams params = new RequestParams();
        params.addParam("mobile", CenApplication.getUserInfo().mBindMobile);
        params.addParam("captcha_code", captcha);
        params.addParam("type", "checkmobile");
        request.post(ApiUrls.verifyCaptchaUrl, params, new VerifyCodeCallback(this));
    }

    protected void onVerified() {
        // do nothing
    }
}
