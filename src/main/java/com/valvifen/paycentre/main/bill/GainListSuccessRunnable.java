/*
 * Runs on a thread started by GainListCallback; it reads the month_income and records arrays from
 * the reply, each null when absent or not an array, and passes both to the listener's
 * updateSummaryDetail with the request's type and area.
 */
package com.valvifen.paycentre.main.bill;

import org.json.JSONArray;
import org.json.JSONObject;

final class GainListSuccessRunnable implements Runnable {
    final GainListCallback callback;

    final JSONObject json;
    
    GainListSuccessRunnable(GainListCallback callback,JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        BillDataWrapper listener = (BillDataWrapper) callback.connection.listener;
        JSONArray month_incomeJsonArray = json.optJSONArray("month_income");
        JSONArray recordsJsonArray = json.optJSONArray("records");
        listener.updateSummaryDetail(callback.billType, callback.refreshArea, month_incomeJsonArray, recordsJsonArray);
    }
        

}
