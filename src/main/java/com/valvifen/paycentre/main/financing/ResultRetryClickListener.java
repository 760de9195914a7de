/*
 * Button handler for the error dialog that ResultInfoCallback shows when the query request fails;
 * a tap closes the result page through closePage.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ResultRetryClickListener extends ClickCallback {

    final ResultInfoCallback callback;

    ResultRetryClickListener(ResultInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewClick(View v) {
        CenFinancingResultActivity.closePage(callback.activity);
    }

}
