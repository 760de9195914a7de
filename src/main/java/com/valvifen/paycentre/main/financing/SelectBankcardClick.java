/*
 * Click handler tied to one of the user's cards. It records that card as the activity's
 * selectedCard, then opens the card menu, so menu actions such as unbinding act on this card.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SelectBankcardClick extends ClickCallback {

    final CenFinancingBankcardsActivity activity;
    final CenFinancingBankcardsActivity.MyBankcard bankcard;

    SelectBankcardClick(CenFinancingBankcardsActivity activity,
            CenFinancingBankcardsActivity.MyBankcard bankcard) {
        this.activity = activity;
        this.bankcard = bankcard;
    }

    @Override
    public void onClick(View v) {
        activity.selectedCard = bankcard;
        CenFinancingBankcardsActivity.showCardMenu(activity);
    }

}
