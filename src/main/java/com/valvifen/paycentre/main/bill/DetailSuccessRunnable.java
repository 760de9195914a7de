/*
 * Passes the stored summary records and the detail response's record array to the listener's
 * updateSummaryDetailData, and DetailCallback runs it on a new thread. Either array may be null,
 * since both are read with optJSONArray.
 */
package com.valvifen.paycentre.main.bill;

import org.json.JSONObject;

final class DetailSuccessRunnable implements Runnable {

    final DetailCallback callback;

    final JSONObject response;

    DetailSuccessRunnable(final DetailCallback detailCallback, final JSONObject json) {
        callback = detailCallback;
        response = json;
    }

    @Override
    public final void run() {
        // 解析概览和明细。
        ((CenBillQcoinDataWrapper)callback.owner.listener).updateSummaryDetailData(callback.type,
                callback.refreshArea, callback.summaryRecords, response.optJSONArray("record"));
    }
}
