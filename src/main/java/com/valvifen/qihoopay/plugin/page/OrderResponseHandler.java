package com.valvifen.qihoopay.plugin.page;

/**
 * A client pay order: paydata is the order text handed to the pay client of the mode.
 */
final class OrderResponseHandler implements PayDataHandler {

    final MainActivity activity;
    final String mode;
    final String errorShowType;

    OrderResponseHandler(MainActivity activity, String mode, String errorShowType) {
        this.activity = activity;
        this.mode = mode;
        this.errorShowType = errorShowType;
    }

    @Override
    public final void onPayData(String paydata) {
        activity.startAlipayPay(mode, paydata);
    }
}
