/*
 * Click handler for the preset amount tags on the charge screen. It copies the tapped tag's amount
 * into the input and marks only that tag as selected.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import java.util.List;

/**
 * 金额点击监听器
 *
 */
final class AmountTagClickListener implements View.OnClickListener {
    final CenChargeActivity activity;

    AmountTagClickListener(CenChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each tag view carries its amount as its tag; that text goes into the input unchanged.
        String amount = view.getTag().toString();
        activity.amountInput.setText(amount);
        // Moves the cursor to the end of the new text.
        activity.amountInput.setSelection(amount.length());
        // Clears every other tag, so at most one tag looks selected after a tap.
        for (View amountView : (List<View>) activity.amountViews) {
            if (amountView != view) {
                amountView.setSelected(false);
            } else {
                amountView.setSelected(true);
            }
        }
    }
}
