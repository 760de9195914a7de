/*
 * Runs on a thread started by BuyListCallback; it takes the reply's records array, which is null
 * when absent or not an array, and passes it to the listener's updateBuyDetail with the request's
 * type and area.
 */
package com.valvifen.paycentre.main.bill;

import org.json.JSONArray;
import org.json.JSONObject;

final class BuyListSuccessRunnable implements Runnable {
    final BuyListCallback callback;

    final JSONObject json;
    
    BuyListSuccessRunnable(BuyListCallback callback,JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        BillDataWrapper listener = (BillDataWrapper) callback.connection.listener;
        JSONArray recordsJsonArray = json.optJSONArray("records");
        listener.updateBuyDetail(callback.billType, callback.refreshArea, recordsJsonArray);
    }
        

}
