/*
 * Forwards a tap on one bank card row to the activity's unbind dialog, carrying the card the row
 * was built for.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.bankcard.CenBankCard;
import com.zentero.framework.ui.ClickCallback;

/**
 * A card row: asks whether to unbind that card.
 */
final class CenBankCardMenuListener extends ClickCallback {
    final CenChargeBankCardActivity activity;
    /**
     * Fixed at construction, so each card row needs its own listener instance.
     */
    final CenBankCard card;

    CenBankCardMenuListener(CenChargeBankCardActivity activity, CenBankCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onViewClick(View v) {
        CenChargeBankCardActivity.showUnbindDialog(activity, card);
    }
}
