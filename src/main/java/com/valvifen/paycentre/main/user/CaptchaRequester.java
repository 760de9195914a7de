/*
 * Posts the user-info request to showInfoUrl with two flags: whether a captcha code is included,
 * and whether the call comes from email binding. The reply goes to a CaptchaResponseHandler, which
 * parses the user info and reports to the caller's ResultCallback.
 */
package com.valvifen.paycentre.main.user;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;

/**
 * <p>工具类，用于获取用户信息</p>
 * <p>支持带验证码请求</p>
 */
public final class CaptchaRequester {

    private Context context;

    public CaptchaRequester(Context context) {
        this.context = context;
    }

    // 不带验证码请求方式
    public void sendCaptcha(final ResultCallback callback) {
        // A first request sends no captcha and is marked as not coming from email binding.
        requestCaptcha(false, null, false, callback);
    }

    // 带验证码请求方式
    public void requestCaptcha(boolean hasSendCaptcha, String captchaCode,
            boolean fromBindEmail, final ResultCallback callback) {
        // 加入验证码的请求参数
        RequestParams params = new RequestParams();
        // A code is sent only when the flag is set and the code is non-empty; for example, (true,
        // "") still sends hassendcaptcha=N and no code.
        if (hasSendCaptcha && !TextUtils.isEmpty(captchaCode)) {
            params.addParam("hassendcaptcha", "Y");
            params.addParam("captcha_code", captchaCode);
        } else {
            params.addParam("hassendcaptcha", "N");
        }

        if (fromBindEmail) {
            params.addParam("from_bind_email", "Y");
        } else {
            params.addParam("from_bind_email", "N");
        }

        new CenBaseHttpRequest(context).post(ApiUrls.showInfoUrl, params,
                new CaptchaResponseHandler(this, callback));
    }

}
