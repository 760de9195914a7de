/*
 * Collects the OS API level, token and timestamp, then version, channel type and bank code when
 * they are non-empty. It then adds secure_url_paras and a signature over all of them and returns
 * the request unexecuted.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.os.Build;
import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.json.model.UnBindBankCardModel;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.AppUtils;

import java.util.HashMap;

/**
 * Builds the signed payOrder POST for a card that is not bound yet and is paid on the bank's web
 * page (wap_default). The server's reply goes to the callback passed to the constructor.
 */
public final class UnbindCardRequest {
    private final RootActivity activity;
    private final JsonCallback callback;

    public UnbindCardRequest(RootActivity activity, JsonCallback unbindResultCallback) {
        this.activity = activity;
        callback = unbindResultCallback;
    }

    public final AsyncRequest requestUnbind(UnBindBankCardModel model) {
        HashMap<String, String> params = new HashMap<>();

        String mVersion = AppConstants.VERSION;
        String sdk_version = Build.VERSION.SDK_INT + "";
        String token = activity.orderModel.token;

        params.put("os_version", sdk_version);
        params.put("token", token);
        params.put("ts", System.currentTimeMillis()+"");
        if (!TextUtils.isEmpty(mVersion)) params.put("version", mVersion);
        // 版本号
        if (model != null) {
            if (!TextUtils.isEmpty(model.channelType)) {
                params.put("channel_type", model.channelType);
            }
            if (!TextUtils.isEmpty(model.bankCode)) {
                params.put("bank_code", model.bankCode);
            }
        }

        // Computed after all plain parameters; on failure the request is still signed and sent
        // without it.
        try {
            String securePaymentParameters = PPUtils.getSecureUrlParams(activity, params, activity.orderModel.secretKey);
            params.put("secure_url_paras", securePaymentParameters);
        } catch (Exception exception) {
            QLog.error("BankWapPay", "Exception", exception);
        }

        // Signed last, so the signature also covers secure_url_paras.
        String dataString = AppUtils.sign(params, activity.orderModel.secretKey);
        params.put("sign", dataString);

        return new RequestFactory().create(activity, HttpMethod.POST, PayUrls.payOrderPath, params, null, callback);
    }
}
