// Stand-in for the accounts SDK's image-captcha request (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.client;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.api.auth.listener.AccountErrorListener;
import com.qihoo360.accounts.api.auth.model.AccountInfo;
import com.qihoo360.accounts.base.net.PassportClient;

import org.json.JSONObject;

import java.util.Map;

/**
 * Fetches an image captcha from /passport/captcha: data.image (base64 PNG) and data.captchaKey.
 * A failure reports its code (the errno, or the network status).
 */
public class CaptchaRequest {

    private final PassportClient client;
    private final AccountErrorListener listener;

    public CaptchaRequest(Context context, ClientAuthKey authKey, Looper looper, AccountErrorListener listener) {
        this.client = new PassportClient(context, authKey, looper);
        this.listener = listener;
    }

    public void request() {
        client.post("captcha", null, null, new PassportClient.Reply() {
            @Override
            public void onReply(int errno, String errmsg, JSONObject data, Map<String, String> cookies) {
                if (errno != 0) {
                    listener.onError(errno);
                    return;
                }
                AccountInfo info = new AccountInfo();
                try {
                    info.imageData = Base64.decode(data.optString("image"), Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    listener.onError(8);
                    return;
                }
                info.captchaKey = data.optString("captchaKey");
                listener.onSuccess(info);
            }

            @Override
            public void onNetworkError(int status, String message, boolean interrupted) {
                listener.onError(status);
            }
        });
    }
}
