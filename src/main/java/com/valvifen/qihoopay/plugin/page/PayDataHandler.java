package com.valvifen.qihoopay.plugin.page;

/**
 * Receives the paydata of a payOrder reply whose record passed the signature check.
 */
interface PayDataHandler {
    void onPayData(String paydata);
}
