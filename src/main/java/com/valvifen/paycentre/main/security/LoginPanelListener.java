/*
 * Implemented by LoginPanelAdapter to receive the three login outcomes.
 */
package com.valvifen.paycentre.main.security;

import com.qihoo360.accounts.api.auth.model.AccountResult;

/**
 * 登陆面板回调
 */
public interface LoginPanelListener {
    void onLoginFail(String message);
    void onLoginSuccess(AccountResult result);
    void onShowCaptcha();
}
