/*
 * Text watcher that toggles the password clear button from the password input's contents.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class DownSmsSecondTextWatcher implements TextWatcher {
    final RegisterDownSmsView view;

    DownSmsSecondTextWatcher(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This uses the field's text instead of s: a length above zero shows the button and zero
        // sets GONE. For example, deleting the last character hides it.
        if (this.view.passwordInput.getText().toString().length() > 0) {
            this.view.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            this.view.clearPasswordButton.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining hooks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
