/*
 * Toggles the mobile field's clear button on each edit: shown while the field has any text, hidden
 * otherwise.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FindPwdByMobileTextWatcher implements TextWatcher {
    final FindPwdByMobileView owner;

    FindPwdByMobileTextWatcher(FindPwdByMobileView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged does work; the text is read from mobileInput, and an empty field
        // uses GONE so the button leaves no gap.
        if (owner.mobileInput.getText().toString().length() > 0) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
