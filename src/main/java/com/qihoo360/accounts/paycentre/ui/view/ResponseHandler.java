/*
 * Contract for passing an AccountResult to a view's result handling.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.api.auth.model.AccountResult;

public interface ResponseHandler {
    void handleResult(AccountResult result);
}
