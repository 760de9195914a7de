/*
 * Fills tipView with the description from the reply: a non-empty desc field is written into it and
 * made visible. An empty or absent desc leaves tipView untouched, while a failed request hides it.
 */
package com.valvifen.paycentre.main.financing;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.paycentre.CenBaseResponseHandler;

import org.json.JSONObject;

final class RedeemDescCallback extends CenBaseResponseHandler {

    final CenFinancingRedeemActivity activity;

    RedeemDescCallback(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.tipView.setVisibility(View.GONE);
    }

    @Override
    public void onResult(boolean success, JSONObject jo) {
        super.onResult(success, jo);
        String desc = jo.optString("desc");
        if (TextUtils.isEmpty(desc) == false) {
            activity.tipView.setText(desc);
            activity.tipView.setVisibility(View.VISIBLE);
        }
    }

}
