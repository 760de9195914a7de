// Stand-in for the accounts SDK's up-SMS registration (the maker's sign-in service, not served).
package com.qihoo360.accounts.api.client;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.api.client.listener.UpSmsRegisterListener;
import com.qihoo360.accounts.base.net.PassportClient;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers the phone's own number: the SDK's text message from the phone is stood in for by
 * /passport/registerUpSms with the SIM's line number, and the server answers as for a
 * registration (1037 with data.mobile when the number is taken).
 */
public class UpSmsRegisterRequest {

    private final Context context;
    private final PassportClient client;
    private final UpSmsRegisterListener listener;

    public UpSmsRegisterRequest(Context context, ClientAuthKey authKey, UpSmsRegisterListener listener) {
        this.context = context;
        this.client = new PassportClient(context, authKey, Looper.getMainLooper());
        this.listener = listener;
    }

    public void register(String password) {
        String number = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm.getLine1Number();
        } catch (SecurityException e) {
            number = "";
        }
        final String mobile = number == null ? "" : number;
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("mobile", mobile);
        form.put("password", password);
        client.post("registerUpSms", form, null, new PassportClient.Reply() {
            @Override
            public void onReply(int errno, String errmsg, JSONObject data, Map<String, String> cookies) {
                if (errno != 0) {
                    listener.onResponse(PassportClient.TYPE_SERVER, errno, errmsg, data.optString("mobile", mobile));
                } else {
                    listener.onResult(AccountResult.fromReply(mobile, data, cookies));
                }
            }

            @Override
            public void onNetworkError(int status, String message, boolean interrupted) {
                listener.onResponse(PassportClient.TYPE_NETWORK, status, message, mobile);
            }
        });
    }
}
