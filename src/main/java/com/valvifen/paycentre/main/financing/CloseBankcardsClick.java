/*
 * Click handler that closes the action sheet on the bank cards screen by calling the activity's
 * dismissActionSheet, and nothing more.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class CloseBankcardsClick extends ClickCallback {

    final CenFinancingBankcardsActivity activity;

    CloseBankcardsClick(CenFinancingBankcardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissActionSheet();
    }

}
