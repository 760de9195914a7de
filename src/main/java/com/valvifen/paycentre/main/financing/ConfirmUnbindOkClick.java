/*
 * Confirm button of the unbind dialog. It dismisses the dialog first, then asks the bank cards
 * activity to unbind its selected card.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ConfirmUnbindOkClick extends ClickCallback {

    final UnbindClick parent;

    ConfirmUnbindOkClick(UnbindClick parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dismissDialog();
        CenFinancingBankcardsActivity.unbindSelectedCard(parent.activity);
    }

}
