// Stand-in for the accounts SDK's down-SMS registration (the maker's sign-in service, not served).
package com.qihoo360.accounts.core.request;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.base.net.PassportClient;
import com.qihoo360.accounts.core.api.listener.DownSmsListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registration by a code the server texts: register() asks /passport/sendSmsCode for a code to
 * the number (1106 when it is already registered), commitCaptcha() sends number, password and
 * code to /passport/register, which signs the new account in.
 */
public class RegisterDownSms {

    private final PassportClient client;
    private DownSmsListener listener;
    private String mobile;
    private String password;

    public RegisterDownSms(Context context, ClientAuthKey authKey, DownSmsListener listener) {
        this.client = new PassportClient(context, authKey, Looper.getMainLooper());
        this.listener = listener;
    }

    public void setListener(DownSmsListener listener) {
        this.listener = listener;
    }

    public void register(String mobile, String password, boolean sendCode) {
        this.mobile = mobile;
        this.password = password;
        if (!sendCode) {
            listener.onDone();
            return;
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("mobile", mobile);
        form.put("type", "register");
        final DownSmsListener target = listener;
        client.post("sendSmsCode", form, null, new PassportClient.Reply() {
            @Override
            public void onReply(int errno, String errmsg, JSONObject data, Map<String, String> cookies) {
                if (errno != 0) {
                    target.onError(PassportClient.TYPE_SERVER, errno, errmsg);
                } else if (data.optBoolean("resent", true)) {
                    target.onSuccess();
                } else {
                    target.onDone();
                }
            }

            @Override
            public void onNetworkError(int status, String message, boolean interrupted) {
                if (interrupted) {
                    target.onInterrupted();
                } else {
                    target.onFailure(PassportClient.TYPE_NETWORK, status, message);
                }
            }
        });
    }

    public void commitCaptcha(String code) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("mobile", mobile);
        form.put("password", password);
        form.put("smscode", code);
        final String account = mobile;
        final DownSmsListener target = listener;
        client.post("register", form, null, new PassportClient.Reply() {
            @Override
            public void onReply(int errno, String errmsg, JSONObject data, Map<String, String> cookies) {
                if (errno != 0) {
                    target.onError(PassportClient.TYPE_SERVER, errno, errmsg);
                } else {
                    target.onResult(AccountResult.fromReply(account, data, cookies));
                }
            }

            @Override
            public void onNetworkError(int status, String message, boolean interrupted) {
                if (interrupted) {
                    target.onInterrupted();
                } else {
                    target.onFailure(PassportClient.TYPE_NETWORK, status, message);
                }
            }
        });
    }
}
