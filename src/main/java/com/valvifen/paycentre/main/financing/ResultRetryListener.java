/*
 * Button handler for the timeout dialog that ResultInfoCallback shows once polling stops; a tap
 * closes the result page through closePage.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ResultRetryListener extends ClickCallback {

    final ResultInfoCallback callback;

    ResultRetryListener(ResultInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewClick(View v) {
        CenFinancingResultActivity.closePage(callback.activity);
    }
}
