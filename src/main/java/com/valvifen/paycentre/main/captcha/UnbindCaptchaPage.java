/*
 * Posts the token, the card's bind id and the user's code to the financing unbind URL.
 * FinishCaptchaCallback closes the screen with RESULT_OK on any reply and shows the message as a
 * toast on failure.
 */
package com.valvifen.paycentre.main.captcha;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;

/**
 * Code step for unbinding a financing card. Success returns RESULT_OK to the card list, which
 * reloads.
 */
public final class UnbindCaptchaPage extends SmsCaptchaPage {

    /**
     * Sent as "bindid", the same key CenBankCard reads its bindId from.
     */
    private final String cardId;

    public UnbindCaptchaPage(String token, String cardId) {
        super(token);
        this.cardId = cardId;
    }

    @Override
    public final void submit(String captcha) {
        activity.showLoading();

        RequestParams params = new RequestParams();
        params.addParam("token", token);
        params.addParam("bindid", cardId);
        params.addParam("verification_code", captcha);
        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        request.post(ApiUrls.unbindBankcardUrl, params, new FinishCaptchaCallback(this));
    }
}
