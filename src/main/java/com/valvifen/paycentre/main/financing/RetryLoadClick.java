package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Retry goes through loadCards on the activity that owns the callback.
 */
final class RetryLoadClick extends ClickCallback {

    final BankcardsLoadCallback callback;

    RetryLoadClick(BankcardsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadCards();
    }

}
