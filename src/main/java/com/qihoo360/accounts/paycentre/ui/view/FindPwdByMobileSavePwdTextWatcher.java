/*
 * Keeps the password clear button in step with the password field, visible only while the field is
 * not empty.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FindPwdByMobileSavePwdTextWatcher implements TextWatcher {
    final FindPwdByMobileSavePwdView owner;

    FindPwdByMobileSavePwdTextWatcher(FindPwdByMobileSavePwdView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked after each change against the field's whole text; a length of 0 sets GONE, which
        // also frees the button's layout space.
        if (owner.passwordInput.getText().toString().length() > 0) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }
}
