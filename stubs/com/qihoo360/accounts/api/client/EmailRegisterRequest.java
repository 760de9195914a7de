// Stand-in for the accounts SDK's e-mail registration (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.client;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.base.net.PassportClient;
import com.qihoo360.accounts.core.api.listener.EmailRegisterListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers an e-mail account at /passport/registerEmail. With activation the server mails a link
 * and answers data.mailUrl (onSuccess); without, it signs the account in (onResult).
 */
public class EmailRegisterRequest {

    private final PassportClient client;
    private final EmailRegisterListener listener;

    public EmailRegisterRequest(Context context, ClientAuthKey authKey, Looper looper, EmailRegisterListener listener) {
        this.client = new PassportClient(context, authKey, looper);
        this.listener = listener;
    }

    public void register(String account, String password, String captchaKey, String captcha) {
        send(account, password, captchaKey, captcha, false);
    }

    public void registerAndActivate(String account, String password, String captchaKey, String captcha) {
        send(account, password, captchaKey, captcha, true);
    }

    private void send(final String account, String password, String captchaKey, String captcha, final boolean activate) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("account", account);
        form.put("password", password);
        form.put("captchaKey", captchaKey == null ? "" : captchaKey);
        form.put("captcha", captcha == null ? "" : captcha);
        form.put("activate", activate ? "1" : "0");
        client.post("registerEmail", form, null, new PassportClient.Reply() {
            @Override
            public void onReply(int errno, String errmsg, JSONObject data, Map<String, String> cookies) {
                if (errno != 0) {
                    listener.onError(PassportClient.TYPE_SERVER, errno, errmsg);
                } else if (activate) {
                    listener.onSuccess(data.optString("mailUrl"));
                } else {
                    listener.onResult(AccountResult.fromReply(account, data, cookies));
                }
            }

            @Override
            public void onNetworkError(int status, String message, boolean interrupted) {
                if (interrupted) {
                    listener.onInterrupted();
                } else {
                    listener.onFailure(PassportClient.TYPE_NETWORK, status, message);
                }
            }
        });
    }
}
