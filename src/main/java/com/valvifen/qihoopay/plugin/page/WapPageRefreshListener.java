/*
 * The refresh button on the web page reloads whatever page the web view is currently showing.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class WapPageRefreshListener implements View.OnClickListener {

    final WapPage page;

    WapPageRefreshListener(WapPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.webView.reload();
    }
}
