/*
 * Opens the charge page's options menu as an action sheet. Each click inflates a fresh menu layout
 * and wires its history, bank-card, other-payment and cancel entries to handlers. Each handler
 * holds this object to reach the activity, then shows the sheet full width at its content height.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class MenuClick extends ClickCallback {
	final CenGameChargeActivity activity;

	MenuClick(CenGameChargeActivity activit) {
		activity = activit;
	}

	@Override
	public void onViewClick(View view) {
		// Inflated without a parent; the layout params passed to the sheet size it.
		View _view = activity.getLayoutInflater().inflate(R.layout.zentero_cen_game_charge_menu, null);
		_view.findViewById(R.id.tv_game_charge_menu_history).setOnClickListener(new RecordMenuClick(this));
		_view.findViewById(R.id.tv_game_charge_menu_card).setOnClickListener(new BankCardMenuClick(this));
		_view.findViewById(R.id.tv_game_charge_menu_other).setOnClickListener(new OtherPayMenuClick(this));
		_view.findViewById(R.id.tv_game_charge_menu_cancel).setOnClickListener(new MenuDismissClick(this));
		activity.showActionSheet(_view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
}
