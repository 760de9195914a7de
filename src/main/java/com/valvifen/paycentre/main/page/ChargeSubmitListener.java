/*
 * Submits a charge for the amount in the input as a whole number. If that text cannot be read as
 * one, the input is cleared and the over-limit toast is shown.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.ui.ClickCallback;

final class ChargeSubmitListener extends ClickCallback {
    final CenChargeActivity activity;

    ChargeSubmitListener(CenChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View view) {
        try {
            // Integer.valueOf rejects decimals and values beyond int range, so "12.5" reaches the
            // catch block even though the watcher enabled the button.
            int amount = Integer.valueOf(activity.amountInput
                    .getText().toString());
            CenChargeActivity.submitCharge(activity, amount);
        } catch (Exception e) {
            activity.amountInput.setText("");
            ToastHelper.makeToast(activity, activity.getString
                    (R.string.cen_charge_amount_over_limit), Toast.LENGTH_LONG).show();
        }
    }
}
