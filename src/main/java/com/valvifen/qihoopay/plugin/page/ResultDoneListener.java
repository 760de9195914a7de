/*
 * Serves both the title bar's back button and the done button of ResultPage, and ends that page
 * through finishWithSuccess.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class ResultDoneListener implements android.view.View.OnClickListener {

    final ResultPage page;

    ResultDoneListener(ResultPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        this.page.finishWithSuccess();
    }
}
