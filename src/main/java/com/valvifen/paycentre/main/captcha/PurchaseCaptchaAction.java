/*
 * Purchase SMS step. SmsCaptchaPage sends the code with type "2" for its token, and submit posts
 * the token and typed code to the final buy endpoint. PurchaseCaptchaCallback turns the reply into
 * a result screen.
 */
package com.valvifen.paycentre.main.captcha;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;

public final class PurchaseCaptchaAction extends SmsCaptchaPage {

    public PurchaseCaptchaAction(String token) {
        super(token);
        setType("2");
    }

    @Override
    public final void sendCode() {
        super.sendCode();
    }

    @Override
    public final void submit(String captcha) {
        // PurchaseCaptchaCallback dismisses this indicator in both outcomes.
        activity.showLoading();

        RequestParams params = new RequestParams();
        params.addParam("token", token);
        params.addParam("verification_code", captcha);
        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        request.post(ApiUrls.buyFinalUrl, params, new PurchaseCaptchaCallback(this));
    }

    @Override
    public final void submitWithExtra(String code, String extra) {
        // do nothing
    }
}
