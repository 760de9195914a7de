/*
 * Confirm button of the unbind dialog, built for one card: a click closes the dialog and starts
 * unbinding that card.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.bankcard.CenBankCard;
import com.zentero.framework.ui.ClickCallback;

final class UnbindConfirmListener extends ClickCallback {
    final CenChargeBankCardActivity activity;
    final CenBankCard card;

    UnbindConfirmListener(CenChargeBankCardActivity activity, CenBankCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onViewClick(View v) {
        // Closing comes first, so the dialog is already gone when the unbind request is sent.
        activity.dismissDialog();
        CenChargeBankCardActivity.unbindCard(activity, card);
    }
}
