/*
 * Closes the More menu's action sheet, then opens CenChargeBankCardActivity from the index
 * activity that the parent menu listener holds.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.page.CenChargeBankCardActivity;
import com.zentero.framework.ui.ClickCallback;

final class BankCardClickListener extends ClickCallback {
    final MoreMenuClickListener parent;

    BankCardClickListener(MoreMenuClickListener callback) {
        parent = callback;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the sheet is already gone when the user comes back to the index
        // screen.
        parent.activity.dismissActionSheet();
        parent.activity.startActivity(new Intent(parent.activity, CenChargeBankCardActivity.class));
    }
}
