/*
 * Builds the signed POST request that pays the current order through the ZFBMOBILE channel, the
 * only channel this factory handles. buildRequest gathers device, order and optional bank
 * parameters, signs them with the order's secret key and posts them to PayUrls.payOrderPath.
 * Responses go to the callback of a ZfbPayRequest wired to a PayCallback. isSupportedChannel
 * reports whether a channel name is one buildRequest accepts.
 */
package com.valvifen.qihoopay.plugin;

import android.os.Build;
import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.pay.ZfbPayRequest;
import com.valvifen.qihoopay.plugin.json.model.UnBindBankCardModel;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.AppUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ZfbRequestFactory {
    private static Set zfbChannels = new HashSet();

    // 不支持的渠道返回null
    public static AsyncRequest buildRequest(MainActivity activity, UnBindBankCardModel model, String channel) {
        AsyncRequest req = null;

        if ("ZFBMOBILE".equals(channel)) {
            ZfbPayRequest zfbRequest = new ZfbPayRequest(activity, new PayCallback(activity, activity));

            HashMap<String, String> ps = new HashMap<String, String>();
            String ver = AppConstants.VERSION;
            ps.put("os_version", Integer.toString(Build.VERSION.SDK_INT));
            ps.put("token", activity.orderModel.token);
            ps.put("ts", Long.toString(System.currentTimeMillis()));
            // Empty version, channel type and bank code are left out entirely rather than sent
            // blank, so the signature covers only the keys present.
            if (!TextUtils.isEmpty(ver))
                ps.put("version", ver);
            if(model != null){
                if(!TextUtils.isEmpty(model.channelType))
                    ps.put("channel_type", model.channelType);
                if(!TextUtils.isEmpty(model.bankCode))
                    ps.put("bank_code", model.bankCode);
            }

            // The sign is computed over the map before "sign" itself is added; putting it in
            // earlier would make the signature cover its own key.
            String str= AppUtils.sign(ps, activity.orderModel.secretKey);
            ps.put("sign", str);

            RequestFactory rf = new RequestFactory();
            req = rf.create(activity, HttpMethod.POST, PayUrls.payOrderPath, ps, null, zfbRequest.callback);
        }

        return req;
    }

    public static boolean isSupportedChannel(String channel) {
        // The set is filled lazily on the first call, so it holds exactly ZFBMOBILE; null or any
        // other name gives false.
        if (zfbChannels.isEmpty()) {
            zfbChannels.add("ZFBMOBILE");
        }
        return zfbChannels.contains(channel);
    }
}
