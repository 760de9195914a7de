/*
 * Opens the More menu on the index screen as an action sheet with four entries, and each entry's
 * listener gets this object so it can reach the activity and close the sheet.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class MoreMenuClickListener extends ClickCallback {
    final CenLSIndexActivity activity;

    MoreMenuClickListener(CenLSIndexActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        // The layout is inflated with a null parent, so its layout params come from the
        // showActionSheet call below.
        View menuView = activity.getLayoutInflater().inflate(R.layout.cen_ls_dialog_more_select, null);
        menuView.findViewById(R.id.more_trade_bill).setOnClickListener(new TradeBillClickListener(this));
        menuView.findViewById(R.id.more_chargebank).setOnClickListener(new BankCardClickListener(this));
        menuView.findViewById(R.id.more_wap_pay).setOnClickListener(new PageOpenClickListener(this));
        menuView.findViewById(R.id.menu_cancel).setOnClickListener(new DismissClickListener(this));
        // The sheet is full width, with a height that wraps the menu content.
        activity.showActionSheet(menuView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
