/*
 * Receives the JSON reply of the request and hands it unchanged to
 * MainActivity.handleOrderResponse. The separate RootActivity goes only to the superclass
 * constructor.
 */
package com.valvifen.qihoopay.plugin.page;

import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.RootActivity;

import org.json.JSONObject;

/**
 * Reply to the wap payOrder of a new card (wap_default).
 */
final class UnbindResultCallback extends NetCallbackHandler {

    final MainActivity activity;

    UnbindResultCallback(MainActivity mainActivity, RootActivity rootActivity) {
        super(rootActivity);
        activity = mainActivity;
    }

    @Override
    public final void onDataReceived(JSONObject json) {
        activity.handleOrderResponse(json);
    }
}
