// Stand-in for the accounts SDK's captcha listener (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.auth.listener;

import com.qihoo360.accounts.api.auth.model.AccountInfo;

public interface AccountErrorListener {

    void onError(int code);

    void onSuccess(AccountInfo info);
}
