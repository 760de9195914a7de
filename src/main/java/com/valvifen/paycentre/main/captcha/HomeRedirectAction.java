/*
 * Mobile captcha flow whose submit checks the code through CaptchaRequester and reports to
 * HomeRedirectCallback. On success it turns off risk checks and opens the index tab screen when
 * that Intent names a component. Sending the code is inherited unchanged.
 */
package com.valvifen.paycentre.main.captcha;

import android.content.Intent;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.user.CaptchaRequester;

public final class HomeRedirectAction extends MobileCaptchaAction {

    @Override
    public final void submit(final String captcha) {
        CaptchaRequester requester = new CaptchaRequester(activity);
        requester.requestCaptcha(
                true, captcha, false, new HomeRedirectCallback(this, captcha));
    }

    protected final void goHome(String code) {
        Intent intent = CenIndexTabActivity.createVerifyCodeIntent(activity);
        CenRootActivity.disableRiskCheck();
        if (intent.getComponent() != null) { // 入口已设置则跳转
            activity.startActivity(intent);
        }
    }
}
