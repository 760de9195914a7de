package com.valvifen.qihoopay.plugin.customview;

/**
 * onDismissed fires when an item collapses. onPaymentSelected fires when one expands, after the
 * others are collapsed.
 */
public interface MorePaymentListener {
    void onDismissed();
    void onPaymentSelected(MorePaymentItemView item, String key);
}
