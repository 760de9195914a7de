// Stand-in for the accounts SDK's RPC listener (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.auth.listener;

import com.qihoo360.accounts.api.auth.core.data.AccountError;

/**
 * onError: the call failed (type, code, message). onFailure: the call went through; the result
 * is passed on.
 */
public interface AccountCallback {

    void onError(int type, int code, String message);

    void onFailure(AccountError result);
}
