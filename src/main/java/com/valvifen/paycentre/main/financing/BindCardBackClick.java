package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BindCardBackClick extends ClickCallback {

    final CenFinancingBindCardActivity activity;

    BindCardBackClick(CenFinancingBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaving reports a failed bind to the buy screen, as the back key does.
        activity.exitBindCard();
    }

}
