/*
 * More menu entry that closes the action sheet and opens the trade bill screen.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenTradeBillActivity;
import com.valvifen.paycentre.main.page.ChargeType;
import com.zentero.framework.ui.ClickCallback;

final class TradeBillClickListener extends ClickCallback {
    final MoreMenuClickListener parent;

    TradeBillClickListener(MoreMenuClickListener callback) {
        parent = callback;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.dismissActionSheet();
        // The title comes from string resources, and the three ChargeType values are passed to
        // createIntent as given.
        parent.activity.startActivity(CenTradeBillActivity.createIntent(parent.activity,
                parent.activity.getString(R.string.cen_str_page_index_trade_bill),
                ChargeType.QCOINCHARGE_ALL,
                ChargeType.QCOINCHARGE_CHARGE,
                ChargeType.QCOINCHARGE_COST));
    }
}
