/*
 * Adapts an AddAccountActivity to the PageView interface so that the login, registration and
 * find-password views can all reach the activity through one shared controller. Each method only
 * reads a field of the activity or forwards a call: setState goes to showPage, and both handler
 * getters return the activity itself. The interface names do not match the values behind them, for
 * example getConfig returns the ClientAuthKey and getSession returns the AccountConfig, so callers
 * must go by the mapping in this class.
 */
package com.qihoo360.accounts.paycentre.ui.activity;

import android.os.Looper;
import android.view.View;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.base.config.AccountConfig;
import com.qihoo360.accounts.paycentre.ui.view.ErrorHandler;
import com.qihoo360.accounts.paycentre.ui.view.PageView;
import com.qihoo360.accounts.paycentre.ui.view.ResponseHandler;

final class ActivityViewHost implements PageView {

    final AddAccountActivity activity;

    ActivityViewHost(AddAccountActivity act) {
        this.activity = act;
    }

    @Override
    public ErrorHandler getErrorHandler() {
        return activity;
    }

    @Override
    public void setState(int state_) {
        activity.showPage(state_);
    }

    @Override
    public ResponseHandler getResultHandler() {
        return activity;
    }

    @Override
    public View getErrorView() {
        return activity.findPwdByMobileCaptchaView;
    }

    @Override
    public ClientAuthKey getConfig() {
        return activity.clientAuth;
    }

    @Override
    public AccountConfig getSession() {
        return activity.uiConfig;
    }

    @Override
    public View getCaptchaView() {
        return activity.loginView;
    }

    @Override
    public View getTipView() {
        return activity.findPwdByMobileView;
    }

    @Override
    public boolean isReady() {
        // Means "mobile registration enabled". showPage and goBackOnePage use it to gate the
        // up-SMS page.
        return activity.mobileEnabled;
    }

    @Override
    public String getAccountName() {
        return activity.initUser;
    }

    @Override
    public View getClearView() {
        return activity.registerEmailActiveView;
    }

    @Override
    public View getInputView() {
        return activity.registerDownSmsView;
    }

    @Override
    public boolean isVisibleOnScreen() {
        // Returns emailEnabled. showPage(3) reads it to hide the reg_btn_openid_down button when
        // the add_email extra has its low byte set.
        return activity.emailEnabled;
    }

    @Override
    public boolean isBusy() {
        return activity.emailTypeEnabled;
    }

    @Override
    public View getSubmitView() {
        return activity.registerDownSmsCaptchaView;
    }

    @Override
    public Looper getLooper() {
        // The activity's main looper, which lets a caller post work back onto the UI thread.
        return activity.getMainLooper();
    }
}
