/*
 * Runs on a thread started by GainDetailCallback; it hands the reply's records array, which is
 * null when the key is missing or not an array, to the listener's updateSummary with the request's
 * type and area.
 */
package com.valvifen.paycentre.main.bill;

import org.json.JSONArray;
import org.json.JSONObject;

final class GainDetailSuccessRunnable implements Runnable {
    final GainDetailCallback callback;

    final JSONObject json;
    
    GainDetailSuccessRunnable(GainDetailCallback callback,JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        BillDataWrapper listener = (BillDataWrapper) callback.connection.listener;
        JSONArray month_incomeJsonArray = json.optJSONArray("month_income");
        JSONArray recordsJsonArray = json.optJSONArray("records");
        listener.updateSummary(callback.billType, callback.refreshArea, recordsJsonArray);
    }

}
