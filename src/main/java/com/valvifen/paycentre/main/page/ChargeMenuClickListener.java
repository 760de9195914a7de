/*
 * Builds and shows the charge screen's action-sheet menu. A fresh menu view is inflated on each
 * click. Each row gets a listener that holds this object and reaches the activity through it:
 * history, bank card, wallet and cancel. Every row dismisses the sheet when tapped.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

/**
 * 充值点击监听器
 *
 */
final class ChargeMenuClickListener extends ClickCallback {
    final CenChargeActivity activity;

    ChargeMenuClickListener(CenChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View view) {
        View menuView = activity.getLayoutInflater().inflate(R.layout.cen_menu_charge, null);
        menuView.findViewById(R.id.ly_menu_charge_history).setOnClickListener(new ChargeMenuBillListener(this));
        menuView.findViewById(R.id.ly_menu_charge_bank).setOnClickListener(new ChargeMenuBankCardListener(this));
        menuView.findViewById(R.id.ly_menu_charge_wallet).setOnClickListener(new ChargeMenuWalletListener(this));
        menuView.findViewById(R.id.ly_menu_charge_cancel).setOnClickListener(new ChargeMenuCancelListener(this));
        // The sheet spans the full width and is as tall as its content.
        activity.showActionSheet(menuView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
