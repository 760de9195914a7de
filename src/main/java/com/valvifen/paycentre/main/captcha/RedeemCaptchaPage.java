/*
 * Posts the redeem token and the user's code to the redeem submit URL. FinishCaptchaCallback then
 * hides the loading view, opens the result page if the reply has a purchase_id, and closes with
 * RESULT_OK.
 */
package com.valvifen.paycentre.main.captcha;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;

/**
 * Final step of a redemption confirmed by code. Success opens the redeem result page.
 */
public final class RedeemCaptchaPage extends SmsCaptchaPage {

    public RedeemCaptchaPage(String token) {
        super(token);
    }

    @Override
    public final void submit(String captcha) {
        // FinishCaptchaCallback dismisses this loading view on both success and failure.
        activity.showLoading();

        RequestParams params = new RequestParams();
        params.addParam("token", token);
        params.addParam("verification_code", captcha);
        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        request.post(ApiUrls.redeemSubmitUrl, params, new FinishCaptchaCallback(this));
    }
}
