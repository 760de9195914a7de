/*
 * The close button of the wap pay page ends it through the static WapPayPage.finishWithResult.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class WapPayCloseListener implements View.OnClickListener {

    final WapPayPage page;

    WapPayCloseListener(WapPayPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        WapPayPage.finishWithResult(page);
    }
}
