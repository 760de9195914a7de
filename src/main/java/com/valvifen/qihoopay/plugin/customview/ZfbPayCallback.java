/*
 * Network callback for the ZFB payment request sent by BindCardPayDialog. The JSON reply is passed
 * to the activity's handleModeResponse, tagged ZFBMOBILE, with a null third argument.
 */
package com.valvifen.qihoopay.plugin.customview;

import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.NetCallbackHandler;

import org.json.JSONObject;

final class ZfbPayCallback extends NetCallbackHandler {
    final BindCardPayDialog dialog;

    ZfbPayCallback(BindCardPayDialog dialog, RootActivity activity) {
        super(activity);
        this.dialog = dialog;
    }

    @Override
    public final void onDataReceived(JSONObject result) {
        this.dialog.activity.handleModeResponse(result, "ZFBMOBILE", null);
    }
}
