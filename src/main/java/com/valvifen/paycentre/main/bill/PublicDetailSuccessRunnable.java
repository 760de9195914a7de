/*
 * Passes the detail-only response's record array, possibly null, to the listener's updateQcoinData
 * with the callback's type and refresh area; unlike DetailSuccessRunnable, no summary records are
 * involved.
 */
package com.valvifen.paycentre.main.bill;

import org.json.JSONObject;

final class PublicDetailSuccessRunnable implements Runnable {

    final PublicDetailCallback callback;
    
    final JSONObject response;
    
    PublicDetailSuccessRunnable(final PublicDetailCallback publicCallback, final JSONObject json) {
        callback = publicCallback;
        response = json;
    }

    @Override
    public final void run() {
        // 更新明细数据。
        ((CenBillQcoinDataWrapper)callback.owner.listener).updateQcoinData(callback.type,
                callback.refreshArea, response.optJSONArray("record"));
    }
}
