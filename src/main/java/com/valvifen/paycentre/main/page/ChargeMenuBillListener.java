/*
 * Bill entry of the charge menu: it closes the action sheet and opens the trade-bill screen for
 * coin charges.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class ChargeMenuBillListener extends ClickCallback {
    final ChargeMenuClickListener menu;

    ChargeMenuBillListener(ChargeMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public final void onViewClick(View v) {
        menu.activity.dismissActionSheet();
        // Passes the bill title and three coin-charge types: all, charge and cost.
        menu.activity.startActivity(CenTradeBillActivity.createIntent(menu.activity,
                menu.activity.getString(R.string.cen_trade_bill_title),
                ChargeType.QCOINCHARGE_ALL,
                ChargeType.QCOINCHARGE_CHARGE,
                ChargeType.QCOINCHARGE_COST));
    }
}
