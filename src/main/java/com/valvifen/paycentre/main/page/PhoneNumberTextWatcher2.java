package com.valvifen.paycentre.main.page;

import android.text.Editable;
import android.text.TextWatcher;

import com.zentero.framework.util.AppUtils;

final class PhoneNumberTextWatcher2 implements TextWatcher {

    final CenMyDiscountFlowChargeDetailActivity activity;

    PhoneNumberTextWatcher2(CenMyDiscountFlowChargeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // The button is enabled only for exactly 11 characters that AppUtils accepts as a mobile
        // number; any other edit disables it.
        if ((paramCharSequence.length() == 11) && (AppUtils.isMobileNumber(paramCharSequence.toString()))) {
            this.activity.submitButton.setEnabled(true);
        } else {
            this.activity.submitButton.setEnabled(false);
        }
    }
}
