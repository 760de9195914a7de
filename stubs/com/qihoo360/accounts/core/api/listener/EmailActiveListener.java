// Stand-in for the accounts SDK's activation-mail listener (the maker's sign-in service, not served).
package com.qihoo360.accounts.core.api.listener;

public interface EmailActiveListener {

    void onSuccess();

    void onError(int type, int code, String message);
}
