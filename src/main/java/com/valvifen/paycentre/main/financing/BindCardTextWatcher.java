/*
 * After each edit, recomputes the bind button's enabled state from the agreement checkbox and
 * input validity. For the card number field, it also schedules or cancels a delayed message on the
 * activity's handler.
 */
package com.valvifen.paycentre.main.financing;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class BindCardTextWatcher implements TextWatcher {

    final CenFinancingBindCardActivity activity;

    BindCardTextWatcher(CenFinancingBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean agree = activity.agreementCheck.isChecked();
        boolean enable = agree
                && activity.isInputValid();
        activity.bindButton.setEnabled(enable);
        // Compares by reference, so only edits to the card number field's own Editable reach this
        // branch.
        if (activity.cardNoInput.getText() == s) {
            // Dropping the pending message first means message 0 fires only once typing pauses for
            // a full second.
            activity.uiHandler.removeMessages(0);
            String text = s.toString().trim();
            text = text.replace(" ", "");
            if (!TextUtils.isEmpty(text)) {
                activity.uiHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // An empty number hides the tip at once, with nothing scheduled.
                activity.tipView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
