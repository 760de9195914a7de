/*
 * Keeps one amount button selected at a time and shows its sale price. The price comes from the
 * pair stored in the activity's amountButtonMap.
 */
package com.valvifen.paycentre.main.page;

import android.util.Pair;
import android.view.View;

import com.valvifen.paycentre.R;

final class DenominationClickListener implements View.OnClickListener {
    /**
     * The button selected by the previous click, or null before the first click. Only this
     * listener updates it.
     */
    private View selectedView;
    final CenMobileChargeActivity activity;

    DenominationClickListener(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Unselect the previous choice first so at most one button stays highlighted.
        if (selectedView != null && selectedView.isSelected()) {
            selectedView.setSelected(false);
        }

        selectedView = v;
        selectedView.setSelected(true);

        Pair<String, String> pair = this.activity.amountButtonMap.get(((Integer) v.getTag()).intValue());
        if (pair != null) {
            String valueStr = pair.second;
            // sale_price appears to be in hundredths. "1000" gives balance 10.0 and balanceInt 10;
            // "995" gives 9.95 and 9.
            float balance = Float.valueOf(valueStr) / 100f;
            int balanceInt = Integer.valueOf(valueStr) / 100;
            // When the two are equal the whole number is formatted, so "1000" displays 10 with no
            // decimals. Otherwise the float is formatted. A sale_price that is not an integer
            // string makes Integer.valueOf throw.
            if (balance == balanceInt) {
                this.activity.balanceValue.setText(String.format(this.activity.getString(R.string.cen_mobile_sale_price), balanceInt));
            } else {
                this.activity.balanceValue.setText(String.format(this.activity.getString(R.string.cen_mobile_sale_price), balance));
            }
        }
        // This runs even when no pair exists, so the activity still records the tapped amount key.
        CenMobileChargeActivity.updateSelectedAmount(this.activity, (Integer) v.getTag());
    }
}
