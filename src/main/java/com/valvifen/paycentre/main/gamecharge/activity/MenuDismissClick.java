/*
 * Cancel entry of the charge menu: it only closes the action sheet, without starting any page.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class MenuDismissClick extends ClickCallback{
	final MenuClick owner;
	MenuDismissClick(MenuClick activity) {
		owner = activity;
	}

	@Override
	public void onViewClick(View view) {
		owner.activity.dismissActionSheet();
	}
}
