package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Back on the title bar calls broadcastChangeAndFinish on the result activity.
 */
final class ResultTitleBarListener extends ClickCallback {

    final ResultInfoCallback callback;

    ResultTitleBarListener(ResultInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewClick(View v) {
        callback.activity.broadcastChangeAndFinish();
    }
}
