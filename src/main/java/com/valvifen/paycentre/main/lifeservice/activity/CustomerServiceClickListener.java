/*
 * Sends a tap on a record's customer-service row to the page built by WapPayIntentFactory.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.valvifen.paycentre.main.page.WapPayIntentFactory;
import com.zentero.framework.ui.ClickCallback;

/**
 * The customer-service row of a record: opens the online help centre.
 */
final class CustomerServiceClickListener extends ClickCallback {
    final CenLSRecordDetailActivity activity;

    CustomerServiceClickListener(CenLSRecordDetailActivity act) {
        activity = act;
    }

    @Override
    public final void onViewClick(View view) {
        // The intent is built from the record detail activity and started from it, so the help
        // page opens on top of the record.
        activity.startActivity(WapPayIntentFactory.createWapPayIntent(activity));
    }
}
