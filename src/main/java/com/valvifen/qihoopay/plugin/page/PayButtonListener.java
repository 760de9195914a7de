package com.valvifen.qihoopay.plugin.page;

import android.view.View;

/**
 * The pay button hands in the card form; the form checks its fields and calls CardFormListener.
 */
final class PayButtonListener implements android.view.View.OnClickListener {

    final BankcardPayPage page;

    PayButtonListener(BankcardPayPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        this.page.payContainer.submit();
    }
}
