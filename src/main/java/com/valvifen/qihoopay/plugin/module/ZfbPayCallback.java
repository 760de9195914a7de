package com.valvifen.qihoopay.plugin.module;

import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.RootActivity;

import org.json.JSONObject;

/**
 * Passes the Alipay order to the activity, which starts Alipay with it.
 */
final class ZfbPayCallback extends NetCallbackHandler {
    final ZfbPayModule module;

    ZfbPayCallback(ZfbPayModule module, RootActivity activity) {
        super(activity);
        this.module = module;
    }

    @Override
    public final void onDataReceived(JSONObject result) {
        module.mContext.handleModeResponse(result, "ZFBMOBILE", null);
    }
}
