/*
 * Message handler for the page controller, held only through a WeakReference, so queued messages
 * do not keep the controller alive and are dropped once it is collected. Message 1 shows the
 * action container and divider; message 0 and any other code do nothing.
 */
package com.valvifen.paycentre.main.financing.products;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {
    private final WeakReference activityRef;

    public WeakHandler(FinancingPageController activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                break;

            case 1:
                FinancingPageController controller = (FinancingPageController) activityRef.get();
                controller.actionContainer.setVisibility(View.VISIBLE);
                controller.divider.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }
}
