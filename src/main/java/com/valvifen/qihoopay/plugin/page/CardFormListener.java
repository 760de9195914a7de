package com.valvifen.qihoopay.plugin.page;

import com.valvifen.qihoopay.plugin.customview.MapCallback;

import java.util.Map;

/**
 * Receives the checked card form fields and starts the payment.
 */
final class CardFormListener implements MapCallback {

    final BankcardPayPage page;

    CardFormListener(BankcardPayPage page) {
        this.page = page;
    }

    @Override
    public final void onResult(Map map) {
        BankcardPayPage.startPayProcess(this.page, map);
    }
}
