package com.valvifen.paycentre.main.lifeservice.activity;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class TradeBillClickListener extends ClickCallback {
    final MoreMenuClickListener parent;

    TradeBillClickListener(MoreMenuClickListener callback) {
        parent = callback;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before starting the next screen, so the sheet is gone on return.
        parent.activity.dismissActionSheet();
        // The trade bill of this screen is the life-service records.
        parent.activity.startActivity(new Intent(parent.activity, CenLSRecordActivity.class));
    }
}
