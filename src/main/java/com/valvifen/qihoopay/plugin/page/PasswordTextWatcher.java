/*
 * Only afterTextChanged does anything. After each edit, the whole field text, trimmed of leading
 * and trailing spaces, goes to RegistActivity.onPasswordChanged, so edge spaces never reach it.
 */
package com.valvifen.qihoopay.plugin.page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rates the password as it is typed.
 */
final class PasswordTextWatcher implements TextWatcher {

    final RegistActivity activity;

    PasswordTextWatcher(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.onPasswordChanged(s.toString().trim());
    }
}
