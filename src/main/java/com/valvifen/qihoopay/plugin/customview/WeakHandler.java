/*
 * Runs MorePaymentView's delayed scroll messages while holding the view only through a
 * WeakReference, so a queued message does not keep the view reachable.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler{
    private final WeakReference ownerRef;

    public WeakHandler(MorePaymentView view) {
        ownerRef = new WeakReference(view);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If the view has already been collected, the message is dropped.
        MorePaymentView view = (MorePaymentView) ownerRef.get();
        if(view != null) {
            switch(msg.what) {
            case 1:
                // Message what 1 carries the row index in arg1, as sent by
                // MorePaymentViewCallback.
                view.scrollToItem(view.items.get(msg.arg1), msg.arg1);
                break;
            }
        }
    }
}
