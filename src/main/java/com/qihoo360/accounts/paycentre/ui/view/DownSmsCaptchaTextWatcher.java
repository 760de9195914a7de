/*
 * Text watcher that shows the captcha view's clear button only while the captcha input holds text.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class DownSmsCaptchaTextWatcher implements TextWatcher {
    final RegisterDownSmsCaptchaView view;

    DownSmsCaptchaTextWatcher(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This reads the input's current text rather than s. One typed character shows the button,
        // and deleting the last one hides it with GONE so it takes no layout space.
        if (this.view.captchaInput.getText().toString().length() > 0) {
            this.view.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.view.clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only afterTextChanged acts; the other two hooks are empty.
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
