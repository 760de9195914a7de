/*
 * Text watcher that calls CenVerifyUserActivity.refreshStatus after every change to the watched
 * text, including deletions and setText calls; the before and on-change hooks do nothing.
 */
package com.valvifen.paycentre.main.financing;

import android.text.Editable;
import android.text.TextWatcher;

final class VerifyTextWatcher implements TextWatcher {

    final CenVerifyUserActivity activity;

    VerifyTextWatcher(CenVerifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        CenVerifyUserActivity.refreshStatus(activity);
    }
}
