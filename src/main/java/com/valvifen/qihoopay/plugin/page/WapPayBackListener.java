package com.valvifen.qihoopay.plugin.page;

import android.view.View;

/**
 * The title bar's back goes back in the web history, or asks to leave at its start.
 */
final class WapPayBackListener implements View.OnClickListener {

    final WapPayPage page;

    WapPayBackListener(WapPayPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.goBackOrConfirmExit();
    }
}
