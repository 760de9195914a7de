/*
 * Handles the bank-card entry of the charge menu. It closes the action sheet first, then starts
 * the bank-card charge page from the activity that the owning menu click holds.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.page.CenChargeBankCardActivity;
import com.zentero.framework.ui.ClickCallback;

final class BankCardMenuClick extends ClickCallback{
	final MenuClick owner;
	BankCardMenuClick(MenuClick activity) {
		owner = activity;
	}

	@Override
	public void onViewClick(View view) {
		owner.activity.dismissActionSheet();
		Intent intent = new Intent(owner.activity, CenChargeBankCardActivity.class);
		owner.activity.startActivity(intent);
	}
}
