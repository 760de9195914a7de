/*
 * Click handler that leaves the result screen through CenFinancingResultActivity.closePage, the
 * same path used by the dialog buttons that ResultInfoCallback sets up.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ResultCloseListener extends ClickCallback {

    final CenFinancingResultActivity activity;

    ResultCloseListener(CenFinancingResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        CenFinancingResultActivity.closePage(activity);
    }
}
