/*
 * Cancel entry of the charge menu; it only closes the action sheet.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ChargeMenuCancelListener extends ClickCallback {
    final ChargeMenuClickListener menu;

    ChargeMenuCancelListener(ChargeMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public final void onViewClick(View v) {
        menu.activity.dismissActionSheet();
    }
}
