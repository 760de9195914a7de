// Stand-in for the accounts SDK's down-SMS register listener (the maker's sign-in service, not served).
package com.qihoo360.accounts.core.api.listener;

import com.qihoo360.accounts.api.auth.model.AccountResult;

public interface DownSmsListener {

    /** The server texted the code. */
    void onSuccess();

    /** The server's code is still valid from an earlier send; none was sent again. */
    void onDone();

    /** The code was right: registered and signed in. */
    void onResult(AccountResult result);

    void onError(int type, int code, String message);

    void onFailure(int type, int code, String message);

    void onInterrupted();
}
