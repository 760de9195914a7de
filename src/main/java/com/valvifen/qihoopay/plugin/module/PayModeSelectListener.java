/*
 * Reacts to picks in the payment mode list: a chosen mode's view is placed inside its item, and
 * the mode becomes both the activity's current pay mode and the module's selected mode.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.valvifen.qihoopay.plugin.customview.MorePaymentItemView;
import com.valvifen.qihoopay.plugin.customview.MorePaymentListener;
import com.zentero.framework.QLog;

//pay mode listener
final class PayModeSelectListener implements MorePaymentListener {
    PayModeSelectListener(PayModeModule module) {
        this.module = module;
    }

    @Override
    public final void onDismissed() {
        // Cleared to empty rather than null so that PayModeModule's isEmpty checks treat nothing
        // as selected.
        this.module.selectedMode = "";
    }

    @Override
    public final void onPaymentSelected(MorePaymentItemView item, String mode) {
        View content = this.module.mContext.getModuleView(mode);
        item.addContent(content);
        QLog.debug("ModuleMore", "curpaymode = " + mode);
        this.module.mContext.currentPayMode = mode;
        this.module.selectedMode = mode;
    }

    final PayModeModule module;
}
