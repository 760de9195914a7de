/*
 * Enables submit only when both the current and the new password fields hold at least six
 * characters, checking both fields after every edit to either one.
 */
package com.valvifen.paycentre.main.security.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordInputWatcher implements TextWatcher {

    final CenResetTransactionPwdActivity activity;

    PasswordInputWatcher(CenResetTransactionPwdActivity a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // For example, lengths 6 and 5 disable the button; 6 and 6 enable it.
        if (activity.newPwdInput.length() < 6 || activity.pwdInput.length() < 6)
            activity.submitButton.setEnabled(false);
        else
            activity.submitButton.setEnabled(true);
    }

}
