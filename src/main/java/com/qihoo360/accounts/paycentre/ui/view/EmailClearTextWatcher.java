/*
 * Text watcher that shows the email view's clearCaptcha button only while the captcha input has
 * text.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class EmailClearTextWatcher implements TextWatcher {
    final RegisterEmailView view;

    EmailClearTextWatcher(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This reads the field, not s: empty text sets GONE so the button takes no space, and any
        // text sets VISIBLE.
        if (this.view.captchaInput.getText().toString().length() > 0) {
            this.view.clearCaptcha.setVisibility(View.VISIBLE);
        } else {
            this.view.clearCaptcha.setVisibility(View.GONE);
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
