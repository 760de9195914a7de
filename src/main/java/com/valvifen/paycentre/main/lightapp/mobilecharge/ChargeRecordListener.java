/*
 * Receives a charge-history page's record array, or a failure message, by page index.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

import org.json.JSONArray;

public interface ChargeRecordListener {
    void onRecords(int page, JSONArray jsonArray);
    void onFailure(int page, String message);
}
