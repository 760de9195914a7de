/*
 * Receives the outcome of the pay query sent by CenLSBusinessActivity.queryBusinessPay. On success
 * it closes the form and opens the pay screen with the returned item and the list sent in the
 * query; on failure it toasts the message and leaves the form open.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.lifeservice.PayBusinessListener;
import com.valvifen.paycentre.main.lifeservice.model.CenLSPayBusinessItem;

import java.util.List;

final class PayBusinessCallback implements PayBusinessListener {

    final CenLSBusinessActivity owner;
    /**
     * Key/value pairs sent with the query, unit code included.
     */
    final List items;

    PayBusinessCallback(CenLSBusinessActivity activity, List tmp) {
        owner = activity;
        items = tmp;
    }

    @Override
    public final void onPayLoaded(CenLSPayBusinessItem item) {
        owner.finish();
        Intent intent = CenLSBusinessPayActivity.createIntent(owner, item, items);
        owner.startActivity(intent);
    }

    @Override
    public final void onFailure(String message) {
        ToastHelper.makeToast(owner, message, Toast.LENGTH_LONG).show();
    }
}
