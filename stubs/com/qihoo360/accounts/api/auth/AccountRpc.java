// Stand-in for the accounts SDK's generic passport call (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.api.auth.core.data.AccountError;
import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.api.auth.listener.AccountCallback;
import com.qihoo360.accounts.base.net.PassportClient;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls a passport method by name ("CommonAccount.sendSmsCode" posts to /passport/sendSmsCode).
 * A reply with errno 0 goes to onFailure(result), anything else to onError.
 */
public class AccountRpc {

    private final PassportClient client;
    private final AccountCallback callback;

    public AccountRpc(Context context, ClientAuthKey authKey, Looper looper, AccountCallback callback) {
        this.client = new PassportClient(context, authKey, looper);
        this.callback = callback;
    }

    public void request(String method, List<NameValuePair> params, Map<String, String> cookies,
            Map<String, String> headers) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (params != null) {
            for (NameValuePair p : params) {
                form.put(p.getName(), p.getValue());
            }
        }
        String path = method.substring(method.lastIndexOf('.') + 1);
        client.post(path, form, cookies, new PassportClient.Reply() {
            @Override
            public void onReply(int errno, String errmsg, JSONObject data, Map<String, String> replyCookies) {
                if (errno != 0) {
                    callback.onError(PassportClient.TYPE_SERVER, errno, errmsg);
                    return;
                }
                AccountError result = new AccountError();
                result.errno = errno;
                result.errmsg = errmsg;
                result.data = data;
                callback.onFailure(result);
            }

            @Override
            public void onNetworkError(int status, String message, boolean interrupted) {
                callback.onError(PassportClient.TYPE_NETWORK, status, message);
            }
        });
    }
}
