// Stand-in for the accounts SDK's login request (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.client;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.api.auth.listener.AccountListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.base.net.PassportClient;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Logs in at /passport/login. The server answers errno 0 with the account (Q and T as cookies),
 * NEED_CAPTCHA or WRONG_CAPTCHA when an image captcha must be (re)entered, EMAIL_NOT_ACTIVE with
 * data.email/mailLink for an e-mail account not yet activated, or another errno (5009: wrong
 * password, data.restTimes tries left).
 */
public class LoginRequest {

    public static final int NEED_CAPTCHA = 5010;
    public static final int WRONG_CAPTCHA = 5011;
    public static final int EMAIL_NOT_ACTIVE = 1351;

    private final PassportClient client;
    private final AccountListener listener;

    public LoginRequest(Context context, ClientAuthKey authKey, Looper looper, AccountListener listener) {
        this.client = new PassportClient(context, authKey, looper);
        this.listener = listener;
    }

    public void login(final String account, String password, String captchaKey, String captcha,
            boolean autoLogin, String type) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("account", account);
        form.put("password", password);
        form.put("captchaKey", captchaKey == null ? "" : captchaKey);
        form.put("captcha", captcha == null ? "" : captcha);
        form.put("autoLogin", autoLogin ? "1" : "0");
        form.put("type", type == null ? "" : type);
        client.post("login", form, null, new PassportClient.Reply() {
            @Override
            public void onReply(int errno, String errmsg, JSONObject data, Map<String, String> cookies) {
                if (errno == 0) {
                    listener.onSuccess(AccountResult.fromReply(account, data, cookies));
                } else if (errno == EMAIL_NOT_ACTIVE) {
                    listener.onEmailVerify(data.optString("email", account), data.optString("mailLink"));
                } else {
                    listener.onError(PassportClient.TYPE_SERVER, errno, errmsg, data);
                }
            }

            @Override
            public void onNetworkError(int status, String message, boolean interrupted) {
                if (interrupted) {
                    listener.onCancel();
                } else {
                    listener.onNetworkFailure();
                }
            }
        });
    }
}
