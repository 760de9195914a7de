// Stand-in for the accounts SDK's e-mail register listener (the maker's sign-in service, not served).
package com.qihoo360.accounts.core.api.listener;

import com.qihoo360.accounts.api.auth.model.AccountResult;

public interface EmailRegisterListener {

    /** Registered; the account waits for activation from the mailbox at mailUrl. */
    void onSuccess(String mailUrl);

    /** Registered and signed in. */
    void onResult(AccountResult result);

    void onError(int type, int code, String message);

    void onFailure(int type, int code, String message);

    void onInterrupted();
}
