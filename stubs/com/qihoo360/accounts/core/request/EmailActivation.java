// Stand-in for the accounts SDK's activation-mail resend (the maker's sign-in service, not served).
package com.qihoo360.accounts.core.request;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.base.net.PassportClient;
import com.qihoo360.accounts.core.api.listener.EmailActiveListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks /passport/sendActiveEmail to mail the account's activation link again.
 */
public class EmailActivation {

    private final PassportClient client;
    private final EmailActiveListener listener;

    public EmailActivation(Context context, ClientAuthKey authKey, Looper looper, EmailActiveListener listener) {
        this.client = new PassportClient(context, authKey, looper);
        this.listener = listener;
    }

    public void send(String account, String mailUrl) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("account", account);
        form.put("mailUrl", mailUrl == null ? "" : mailUrl);
        client.post("sendActiveEmail", form, null, new PassportClient.Reply() {
            @Override
            public void onReply(int errno, String errmsg, JSONObject data, Map<String, String> cookies) {
                if (errno != 0) {
                    listener.onError(PassportClient.TYPE_SERVER, errno, errmsg);
                } else {
                    listener.onSuccess();
                }
            }

            @Override
            public void onNetworkError(int status, String message, boolean interrupted) {
                listener.onError(PassportClient.TYPE_NETWORK, status, message);
            }
        });
    }
}
