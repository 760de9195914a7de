/*
 * Click handler that starts the card bind by calling bindCard on the bind card activity it was
 * built with.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BindCardSubmitClick extends ClickCallback {

    final CenFinancingBindCardActivity activity;

    BindCardSubmitClick(CenFinancingBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bindCard();
    }

}
