/*
 * Text watcher that shows the up-SMS view's clearPassword button only while the password input has
 * text.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UpSmsTextWatcher implements TextWatcher {
    final RegisterUpSmsView view;

    UpSmsTextWatcher(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This checks the field directly: one character sets VISIBLE, and an empty field sets
        // GONE.
        if (this.view.passwordInput.getText().toString().length() > 0) {
            this.view.clearPassword.setVisibility(View.VISIBLE);
        } else {
            this.view.clearPassword.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
