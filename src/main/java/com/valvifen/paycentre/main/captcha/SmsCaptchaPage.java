package com.valvifen.paycentre.main.captcha;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;

/**
 * Base of the code flows that carry a server token (bind card, purchase, redeem, unbind). The
 * code is asked for with the token and the type the subclass sets.
 */
public abstract class SmsCaptchaPage extends CaptchaAction {

    protected String token;

    public SmsCaptchaPage(String token) {
        super();
        this.token = token;
    }

    @Override
    public void sendCode() {
        activity.showLoading();

        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        RequestParams params = new RequestParams();
        params.addParam("token", token);
        params.addParam("type", type);
        request.post(ApiUrls.sendCaptchaUrl, params, new SendCodeCallback(this));
    }

    @Override
    public void submitWithExtra(String captcha, String question) {
        // do nothing
    }
}
