/*
 * Handles the reply to a mobile-charge record detail request. Success builds a RecordDetailInfo,
 * hands it to the activity's static showRecordDetail and switches the state view to normal.
 * Failure shows the error view with a retry button that calls loadDetail again.
 */
package com.valvifen.paycentre.main.page;

import org.json.JSONObject;

import com.valvifen.paycentre.CenBaseResponseHandler;

final class RecordDetailCallback extends CenBaseResponseHandler {

    final CenMobileChargeRecordDetailActivity activity;

    RecordDetailCallback(CenMobileChargeRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        this.activity.stateView.showDefaultError(new RecordDetailRetryListener(this));
    }

    @Override
    public void onResult(boolean result, JSONObject status) {
        CenMobileChargeRecordDetailActivity.showRecordDetail(this.activity, new RecordDetailInfo(this.activity, status));
        //隐藏通知信息
        this.activity.stateView.showNormal();
    }
}
