/*
 * Checks the phone field on every edit. An 11-character mobile number starts a price query and
 * enables the charge button; any other text disables it, hides the operator tip and empties the
 * amount grid.
 */
package com.valvifen.paycentre.main.page;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zentero.framework.util.AppUtils;

final class PhoneNumberTextWatcher implements TextWatcher {
    final CenMobileChargeActivity activity;

    PhoneNumberTextWatcher(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both the length and AppUtils.isMobileNumber must pass, so an 11-digit string that fails
        // the number check is treated like partial input.
        if (s.length() == 11 && AppUtils.isMobileNumber(s.toString())) {
            // false is passed as the second argument to queryChargeInfo.
            CenMobileChargeActivity.queryChargeInfo(this.activity, false);
            this.activity.selectedAmountButton.setEnabled(true);
            this.activity.updateContactVisibility(false);
        } else {
            this.activity.selectedAmountButton.setEnabled(false);
            this.activity.accountTipView.setVisibility(View.GONE);
            // Clearing the map before buildAmountGrid means the grid is rebuilt with no priced
            // entries, matching the now-invalid number.
            this.activity.amountButtonMap.clear();
            this.activity.buildAmountGrid();
            this.activity.updateContactVisibility(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
