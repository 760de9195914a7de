package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Click handler that dismisses the activity's action sheet (the menu's cancel button).
 */
final class FinancingCloseListener extends ClickCallback {

    final CenFinancingActivity activity;

    FinancingCloseListener(CenFinancingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.dismissActionSheet();
    }
}
