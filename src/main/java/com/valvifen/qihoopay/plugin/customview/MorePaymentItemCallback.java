/*
 * Lets a MorePaymentItemView report added content, and expand or collapse with its key, to its
 * owner.
 */
package com.valvifen.qihoopay.plugin.customview;

interface MorePaymentItemCallback {
    void onContentAdded(MorePaymentItemView item);
    void onItemExpandChanged(MorePaymentItemView item,
            boolean expand, String key);
}
