/*
 * Wallet entry of the charge menu: it closes the action sheet and opens the wap-pay intent built
 * for the activity.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ChargeMenuWalletListener extends ClickCallback {
    final ChargeMenuClickListener menu;

    ChargeMenuWalletListener(ChargeMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public final void onViewClick(View v) {
        menu.activity.dismissActionSheet();
        Intent intent = WapPayIntentFactory.createWapPayIntent(menu.activity);
        menu.activity.startActivity(intent);
    }
}
