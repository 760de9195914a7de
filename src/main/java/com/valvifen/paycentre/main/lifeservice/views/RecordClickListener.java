/*
 * Opens the detail screen for one record. On click it builds an intent from the adapter's activity
 * and the held item through CenLSRecordDetailActivity, and starts it from the fragment.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.view.View;

import com.valvifen.paycentre.main.lifeservice.activity.CenLSRecordDetailActivity;
import com.valvifen.paycentre.main.lifeservice.model.CenLSRecordItem;
import com.zentero.framework.ui.ClickCallback;

final class RecordClickListener extends ClickCallback {
    final RecordAdapter owner;
    final CenLSRecordItem item;

    RecordClickListener(RecordAdapter ra, CenLSRecordItem cli) {
        owner = ra;
        item = cli;
    }

    @Override
    public final void onViewClick(View v) {
        owner.owner.startActivity(CenLSRecordDetailActivity
                .createIntent(owner.activity, item));
    }
}
