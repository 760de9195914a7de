/*
 * Click handler that closes the bind card screen's action sheet through the activity and does
 * nothing else.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BindCardCloseClick extends ClickCallback {

    final CenFinancingBindCardActivity activity;

    BindCardCloseClick(CenFinancingBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissActionSheet();
    }

}
