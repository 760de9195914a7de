/*
 * Bank-card entry of the charge menu: it closes the action sheet and then opens the bank-card
 * screen.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ChargeMenuBankCardListener extends ClickCallback {
    final ChargeMenuClickListener menu;

    ChargeMenuBankCardListener(ChargeMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public final void onViewClick(View v) {
        // The sheet is dismissed first so it is not left open behind the new screen.
        menu.activity.dismissActionSheet();
        Activity activity = menu.activity;
        activity.startActivity(new Intent(activity,
                CenChargeBankCardActivity.class));
    }
}
