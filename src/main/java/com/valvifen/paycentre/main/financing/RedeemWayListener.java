/*
 * Opens the payout way picker with the current way's id and the full redeemWays list; request code
 * 100 tags the result that RedeemWayItemClickListener sends back.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RedeemWayListener extends ClickCallback {

    final CenFinancingRedeemActivity activity;

    RedeemWayListener(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = CenFinancingRedeemWayActivity.newIntent(activity, activity.redeemWay.id, activity.redeemWays);
        activity.startActivityForResult(intent, 100);
    }
}
