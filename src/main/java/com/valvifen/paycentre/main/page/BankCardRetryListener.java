/*
 * Retry button for the bank-card error state. It reaches the activity through the failed callback
 * and reruns card loading.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BankCardRetryListener extends ClickCallback {
    final BankCardDataCallback callback;

    BankCardRetryListener(BankCardDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onViewClick(View v) {
        // Retry reruns the activity's loadCards path.
        callback.activity.loadCards();
    }
}
