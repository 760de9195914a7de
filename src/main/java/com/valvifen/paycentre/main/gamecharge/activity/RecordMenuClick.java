/*
 * History entry of the charge menu: it closes the action sheet and opens the charge record page
 * from the activity held by the owning menu click.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RecordMenuClick extends ClickCallback{
	final MenuClick owner;
	RecordMenuClick(MenuClick activity) {
		owner = activity;
	}

	@Override
	public void onViewClick(View view) {
		owner.activity.dismissActionSheet();
		Intent intent = new Intent(owner.activity, CenGameChargeRecordActivity.class);
		owner.activity.startActivity(intent);
	}
}
