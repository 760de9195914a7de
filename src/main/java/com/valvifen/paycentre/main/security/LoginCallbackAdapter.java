/*
 * Forwards account API results to CenCaptchaLoginController: error codes go to handleCaptchaFail,
 * and account info goes to handleCaptchaSuccess.
 */
package com.valvifen.paycentre.main.security;

import com.qihoo360.accounts.api.auth.listener.AccountErrorListener;
import com.qihoo360.accounts.api.auth.model.AccountInfo;

/**
 * 图片验证码请求回调，交给 CenCaptchaLoginController 处理
 */
final class LoginCallbackAdapter implements AccountErrorListener {

    final CenCaptchaLoginController controller;

    LoginCallbackAdapter(CenCaptchaLoginController controller) {
        this.controller = controller;
    }

    /**
     * The adapter keeps no state of its own, so each callback is a plain delegation.
     */
    @Override
    public final void onError(int errorCode) {
        controller.handleCaptchaFail(errorCode);
    }

    @Override
    public final void onSuccess(AccountInfo accountInfo) {
        controller.handleCaptchaSuccess(accountInfo);
    }
}
