/*
 * Receives a discount page with the server total, or a failure message, by page index.
 */
package com.valvifen.paycentre.main.mydiscount;

import org.json.JSONArray;

public interface MyDiscountListener {
    void onSuccess(int page, int total, JSONArray jsonArray);
    void onFailure(int page, String message);
}
