/*
 * On any view click, calls CenRootActivity.logoutToAddAccounts and ignores which view was clicked.
 */
package com.valvifen.paycentre;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class CloseClickListener extends ClickCallback {

    @Override
    public final void onViewClick(View v) {
        CenRootActivity.logoutToAddAccounts();
	}
}
