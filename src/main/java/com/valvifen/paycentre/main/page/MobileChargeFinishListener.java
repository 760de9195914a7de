/*
 * Closes the mobile-charge page after a successful payment; a failed payment leaves the page open
 * so the user can try again.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.pay.PayResultCallback;

final class MobileChargeFinishListener implements PayResultCallback {
    final CenMobileChargeActivity activity;

    MobileChargeFinishListener(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            activity.finish();
        }
    }
}
