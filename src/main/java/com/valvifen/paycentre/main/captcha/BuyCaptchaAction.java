/*
 * Card-binding SMS step. SmsCaptchaPage handles the token and code sending with type "1", and
 * submit posts the token, code and source "buy" to the bind-card endpoint, leaving the outcome to
 * BuyCaptchaCallback.
 */
package com.valvifen.paycentre.main.captcha;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;

public final class BuyCaptchaAction extends SmsCaptchaPage {

    public BuyCaptchaAction(String token) {
        super(token);
        setType("1");
    }

    @Override
    public final void sendCode() {
        super.sendCode();
    }

    @Override
    public final void submit(String captcha) {
        // BuyCaptchaCallback dismisses this indicator on either outcome.
        activity.showLoading();

        RequestParams params = new RequestParams();
        params.addParam("token", token);
        params.addParam("verification_code", captcha);
        params.addParam("source", "buy");

        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        request.post(ApiUrls.doBindCardUrl, params, new BuyCaptchaCallback(this));
    }

    @Override
    public final void submitWithExtra(String code, String extra) {
        // do nothing
    }
}
