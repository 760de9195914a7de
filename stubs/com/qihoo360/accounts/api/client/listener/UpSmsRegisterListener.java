// Stand-in for the accounts SDK's up-SMS register listener (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.client.listener;

import com.qihoo360.accounts.api.auth.model.AccountResult;

public interface UpSmsRegisterListener {

    /** Not registered: type, code, message and the phone's number (1037: already registered). */
    void onResponse(int type, int code, String message, String mobile);

    void onResult(AccountResult result);
}
