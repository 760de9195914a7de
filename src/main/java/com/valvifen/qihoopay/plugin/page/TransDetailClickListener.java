/*
 * The transaction details entry of the main menu closes the overlay first. It then opens
 * BillActivity with an empty bundle and the activity's order model.
 */
package com.valvifen.qihoopay.plugin.page;

import android.os.Bundle;
import android.view.View;

final class TransDetailClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    TransDetailClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideOverlay();
        this.activity.startPage(BillActivity.class, new Bundle(), this.activity.orderModel);
    }
}
