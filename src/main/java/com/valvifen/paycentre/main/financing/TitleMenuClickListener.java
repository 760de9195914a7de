package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * The title bar's menu button: shows the account panel's menu (bill, bank cards, FAQ).
 */
final class TitleMenuClickListener extends ClickCallback {

    final CenFinancingActivity activity;

    TitleMenuClickListener(CenFinancingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        CenFinancingActivity.showMenu(activity);
    }
}
