/*
 * Builds the signed POST to the payOrder path from a CardPayParams. It takes the unit text out of
 * the amount, adds the card number and password, the OS API level, token, timestamp and bank code,
 * adds version and channel type when they are non-empty, then adds secure_url_paras and a
 * signature. The request is returned unexecuted, and its reply goes to the callback given to the
 * constructor.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.os.Build;
import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.AppUtils;

import java.util.HashMap;

public final class CardPayRequest {
    private final RootActivity activity;
    private final JsonCallback callback;

    public CardPayRequest(RootActivity activity, JsonCallback cardPayResultCallback) {
        this.activity = activity;
        callback = cardPayResultCallback;
    }

    public final AsyncRequest requestCardPay(CardPayParams cardPayParams) {
        HashMap<String, String> params = new HashMap<>();
        // 付款金额,去掉元
        String card_amount;
        // replace removes every match of the tip_yuan string, so "50" followed by that unit text
        // becomes "50". When the result is empty or null, card_amount is left out.
        if (!TextUtils.isEmpty(cardPayParams.amount) && cardPayParams.amount.contains(activity.getString(R.string.tip_yuan))) {
            card_amount = cardPayParams.amount.replace(activity.getString(R.string.tip_yuan), "");
        } else {
            card_amount = cardPayParams.amount;
        }
        if (!TextUtils.isEmpty(card_amount)) {
            params.put("card_amount", card_amount);
        }

        // 卡号
        params.put("card_number", cardPayParams.cardNumber);
        // 密码
        params.put("card_pwd", cardPayParams.cardPwd);

        // The API level is sent as a decimal string, e.g. 28 becomes "28".
        String sdk_version = Build.VERSION.SDK_INT + "";
        String token = activity.orderModel.token;

        params.put("os_version", sdk_version);
        // 系统版本号,Build.VERSION.SDK_INT
        params.put("token", token);
        params.put("ts", System.currentTimeMillis() + "");
        params.put("bank_code", cardPayParams.bankCode);


        String mVersion = AppConstants.VERSION;
        if (!TextUtils.isEmpty(mVersion)) params.put("version", mVersion);
        // 版本号
        if (!TextUtils.isEmpty(cardPayParams.channelType)) {
            // 通道代码
            params.put("channel_type", cardPayParams.channelType);
        }
        // Computed after all plain parameters so it covers them. If it throws, the error is logged
        // and the request goes on without it.
        try {
            String secure_url_paras = PPUtils.getSecureUrlParams(activity, params, activity.orderModel.secretKey);
            params.put("secure_url_paras", secure_url_paras);
        } catch (Exception exception) {
            QLog.error("CardPay", "Exception", exception);
        }

        // Signed last, so the signature covers secure_url_paras as well.
        String paramsstr = AppUtils.sign(params, activity.orderModel.secretKey);
        params.put("sign", paramsstr);

        return new RequestFactory().create(activity, HttpMethod.POST, PayUrls.payOrderPath, params, null, callback);
    }
}
