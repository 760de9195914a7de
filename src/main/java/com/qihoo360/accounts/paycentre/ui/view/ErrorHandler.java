/*
 * Contract for passing a failed AccountResult to a view's error handling.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.api.auth.model.AccountResult;

public interface ErrorHandler {
    void handleError(AccountResult result);
}
