/*
 * Contract a page offers to shared account logic, giving access to its handlers, looper, state and
 * busy checks, auth key, config and the widgets it shows.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.os.Looper;
import android.view.View;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.base.config.AccountConfig;

public interface PageView {

    void setState(int state);

    ErrorHandler getErrorHandler();

    ResponseHandler getResultHandler();

    Looper getLooper();

    boolean isVisibleOnScreen();

    boolean isReady();

    /**
     * Returns the client auth key, while getSession supplies the AccountConfig.
     */
    ClientAuthKey getConfig();

    AccountConfig getSession();

    boolean isBusy();

    String getAccountName();

    View getClearView();

    View getCaptchaView();

    View getInputView();

    View getErrorView();

    View getSubmitView();

    View getTipView();
}
