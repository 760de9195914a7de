/*
 * Handles a click on the WAP pay page's exit confirmation by closing its message dialog, then
 * finishing the page with a result.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class WapPayExitConfirmListener extends ClickCallback {

    final WapPayPage page;

    WapPayExitConfirmListener(WapPayPage page) {
        this.page = page;
    }

    @Override
    public final void onViewClick(View view) {
        page.dismissMessageDialog();
        WapPayPage.finishWithResult(page);
    }
}
