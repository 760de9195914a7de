package com.valvifen.qihoopay.plugin.module;

import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.RootActivity;

import org.json.JSONObject;

/**
 * Passes the Alipay web order to the activity, which opens its pay page.
 */
final class ZfbWapPayCallback extends NetCallbackHandler {
    final ZfbPayModule module;

    ZfbWapPayCallback(ZfbPayModule module, RootActivity activity) {
        super(activity);
        this.module = module;
    }

    @Override
    public final void onDataReceived(JSONObject result) {
        module.mContext.handleOrderResponse(result);
    }
}
