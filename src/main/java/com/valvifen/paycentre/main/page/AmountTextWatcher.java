/*
 * Keeps the charge screen's amount input, preset tags and charge button consistent while the user
 * types. After each change, a tag is selected only if its text equals the input. During the
 * change, a leading zero is stripped, and the button is enabled only for a nonzero number.
 */
package com.valvifen.paycentre.main.page;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

/**
 * 金额输入框的文本变化监听器
 *
 */
final class AmountTextWatcher implements TextWatcher {
    final CenChargeActivity activity;

    AmountTextWatcher(CenChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String amount = s.toString();
        for (View amountView : (List<View>) activity.amountViews) {
            if (TextUtils.equals(amountView.getTag().toString(), amount)) {
                amountView.setSelected(true);
            } else {
                amountView.setSelected(false);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String amount = s.toString();
        // Drops one leading zero unless it starts a decimal: "05" becomes "5" and "00" becomes
        // "0", while "0.5" is kept.
        if (amount.length() >= 2 && amount.startsWith("0") && amount.charAt(1) != '.') {
            activity.amountInput.setText(amount.substring(1));
            activity.amountInput.setSelection(activity.amountInput.getText().length());
        }
        // The button is disabled if the text is not a float or is zero: "" or "abc" throw and
        // disable it, "0.0" disables it, and "12.5" enables it.
        try {
            Float.valueOf(amount);
            activity.chargeButton.setEnabled(Float.valueOf(amount) != 0);
        } catch (Exception e) {
            activity.chargeButton.setEnabled(false);
        }
    }
}
