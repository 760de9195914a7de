/*
 * Shows the card limit description from a response's limit_desc field in the bind screen's tip
 * view. A failure hides the tip.
 */
package com.valvifen.paycentre.main.financing;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.paycentre.CenBaseResponseHandler;

import org.json.JSONObject;

final class LimitDescCallback extends CenBaseResponseHandler {

    final CenFinancingBindCardActivity activity;

    LimitDescCallback(CenFinancingBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.tipView.setVisibility(View.GONE);
    }

    @Override
    public void onResult(boolean isTestServer, JSONObject data) {
        super.onResult(isTestServer, data);
        String tips = data.optString("limit_desc");
        // An empty or missing limit_desc leaves the tip view as it was, visible or hidden.
        if (!TextUtils.isEmpty(tips)) {
            activity.tipView.setText(tips);
            activity.tipView.setVisibility(View.VISIBLE);
        }
    }

}
