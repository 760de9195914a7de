// Stand-in for the accounts SDK's login listener (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.auth.listener;

import com.qihoo360.accounts.api.auth.model.AccountResult;

import org.json.JSONObject;

public interface AccountListener {

    void onSuccess(AccountResult result);

    /** The server refused: type, errno, message and the reply's data (restTimes for 5009). */
    void onError(int type, int code, String message, JSONObject data);

    /** The account is an e-mail address not yet activated. */
    void onEmailVerify(String email, String mailLink);

    /** The request was cut off. */
    void onCancel();

    void onNetworkFailure();
}
