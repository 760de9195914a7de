/*
 * Enables the flow-charge submit button only while the typed text is an 11-character string that
 * AppUtils.isMobileNumber accepts.
 */
package com.valvifen.paycentre.main.page;

import android.text.Editable;
import android.text.TextWatcher;

import com.zentero.framework.util.AppUtils;

final class FlowChargePhoneWatcher implements TextWatcher {

    final CenMyDiscountFlowChargeDetailActivity activity;

    FlowChargePhoneWatcher(CenMyDiscountFlowChargeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The state is recomputed on every change. Ten characters, or eleven that fail the check,
        // disable the button; one more valid character enables it again.
        if ((s.length() == 11) && (AppUtils.isMobileNumber(s.toString()))) {
            this.activity.submitButton.setEnabled(true);
        } else {
            this.activity.submitButton.setEnabled(false);
        }
    }
}
