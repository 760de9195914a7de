/*
 * Shows the captcha field's clear button only while the field holds text, checking again after
 * every edit.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FindPwdByMobileCaptchaTextWatcher implements TextWatcher {
    final FindPwdByMobileCaptchaView owner;

    FindPwdByMobileCaptchaTextWatcher(FindPwdByMobileCaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s; an empty field (length 0) hides the button with
        // GONE, so it takes no layout space.
        if (owner.captchaInput.getText().toString().length() > 0) {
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
