/*
 * Click handler that reloads data by calling loadData on the activity held by the
 * FinancingInfoCallback passed in.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class OwnerClickListener extends ClickCallback {

    final FinancingInfoCallback owner;

    OwnerClickListener(FinancingInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        owner.activity.loadData();
    }
}
