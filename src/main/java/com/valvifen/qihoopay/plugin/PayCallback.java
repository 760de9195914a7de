package com.valvifen.qihoopay.plugin;

import com.valvifen.qihoopay.plugin.page.MainActivity;

import org.json.JSONObject;

/**
 * Passes the Alipay app order reply to the activity, tagged with the mode "ZFBMOBILE".
 */
final class PayCallback extends NetCallbackHandler {
    final MainActivity activity;

    PayCallback(MainActivity activity, RootActivity rootActivity) {
        super(rootActivity);
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(JSONObject result) {
        activity.handleModeResponse(result, "ZFBMOBILE", null);
    }
}
