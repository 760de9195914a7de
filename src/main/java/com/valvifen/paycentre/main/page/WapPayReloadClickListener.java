package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Reload button of the title bar: loads the current page again.
 */
final class WapPayReloadClickListener extends ClickCallback {
    final CenWapPayPage page;

    WapPayReloadClickListener(CenWapPayPage page) {
        this.page = page;
    }

    @Override
    public final void onViewClick(View v) {
        page.webView.reload();
    }
}
