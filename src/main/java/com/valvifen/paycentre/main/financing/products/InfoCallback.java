/*
 * Response handler for a pull-to-refresh request: a failure ends the refresh as failed, and a
 * result replaces the page's data and rebinds it.
 */
package com.valvifen.paycentre.main.financing.products;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.financing.model.CenFinancingInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class InfoCallback extends CenBaseResponseHandler {
    public InfoCallback(RefreshListener parent) {
        this.parent = parent;
    }

    final RefreshListener parent;

    @Override
    public void onFailure(int reason, String description) {
        parent.controller.refreshLayout.refreshFailed();
    }

    @Override
    public void onResult(boolean succeessed, JSONObject json) {
        try {
            // Example: with 2 children in the layout and 3 product views added, this removes 3
            // views from index 2 and leaves the layout's own children.
            parent.controller.productContainer.removeViews(parent.controller.initialChildCount,
                    parent.controller.productContainer.getChildCount() - parent.controller.initialChildCount);
            // A JSONException leaves financingInfo unchanged and goes to onStatus(8). In that case
            // refreshComplete is not called.
            parent.controller.activity.financingInfo = new CenFinancingInfo(json);
            // bindInfo builds a new selector and resets the buttons from the new data.
            parent.controller.bindInfo();
            parent.controller.refreshLayout.refreshSucceeded();
        } catch (JSONException e) {
            onStatus(8);
        }
    }
}
