/*
 * Text watcher that keeps the account clear button visible only while the account input is
 * non-empty.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class DownSmsFirstTextWatcher implements TextWatcher {
    final RegisterDownSmsView view;

    DownSmsFirstTextWatcher(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This checks the field's text, not s. An empty field sets GONE so the button frees its
        // layout space, and any text sets VISIBLE.
        if (this.view.accountInput.getText().toString().length() > 0) {
            this.view.clearAccountButton.setVisibility(View.VISIBLE);
        } else {
            this.view.clearAccountButton.setVisibility(View.GONE);
        }
    }

    /**
     * The before and during hooks are empty; only the final text matters.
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
