/*
 * Runnable that passes the "record" array of a response, or null when that key is absent, to the
 * callback's BillDataWrapper listener together with the callback's bill type and refresh area.
 */
package com.valvifen.paycentre.main.bill;

import org.json.JSONObject;

final class BillRecordsTask
        implements Runnable {

    final BuyDetailCallback callback;
    final JSONObject data;

    BillRecordsTask(BuyDetailCallback buydetailcallback, JSONObject json) {
        callback = buydetailcallback;
        data = json;
    }

    @Override
    public final void run() {
        ((BillDataWrapper)callback.connection.listener).updatePublicBuyDetail(callback.billType, callback.refreshArea, data.optJSONArray("record"));
    }
}
