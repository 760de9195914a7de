package com.valvifen.qihoopay.plugin.page;

/**
 * A wap pay order: paydata is the address of the bank's pay page.
 */
final class OrderResultCallback implements PayDataHandler {

    final MainActivity activity;

    OrderResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayData(String paydata) {
        activity.startWapPayPage(activity.currentPayMode, paydata);
    }
}
