package com.valvifen.qihoopay.plugin.page;

import android.view.View;

/**
 * The title bar's back goes back in the web history, or closes the page at its start.
 */
final class WapPageBackListener implements View.OnClickListener {

    final WapPage page;

    WapPageBackListener(WapPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        if (page.webView.canGoBack()) {
            page.webView.goBack();
        } else {
            page.setResult(1048580);
            page.finish();
        }
    }
}
