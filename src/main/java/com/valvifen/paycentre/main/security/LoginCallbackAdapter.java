package com.valvifen.paycentre.main.security;

import com.qihoo360.accounts.api.auth.listener.AccountErrorListener;
import com.qihoo360.accounts.api.auth.model.AccountInfo;

/**
 * 登录请求回调，隐藏进度后交给 CenCaptchaLoginController 处理
 */
final class LoginCallbackAdapter implements AccountErrorListener {

    final CenCaptchaLoginController controller;

    LoginCallbackAdapter(CenCaptchaLoginController controller) {
        this.controller = controller;
    }

    @Override
    public final void onError(int errorCode) {
        controller.setProgressVisible(false);
        controller.handleError(errorCode);
    }

    @Override
    public final void onSuccess(AccountInfo accountInfo) {
        controller.setProgressVisible(false);
        controller.handleAccountInfo(accountInfo);
    }
}
