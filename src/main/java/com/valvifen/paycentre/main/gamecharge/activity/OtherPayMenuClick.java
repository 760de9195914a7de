/*
 * Other-payment entry of the charge menu. It closes the action sheet, then starts whatever intent
 * WapPayIntentFactory builds for the activity.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.page.WapPayIntentFactory;
import com.zentero.framework.ui.ClickCallback;

final class OtherPayMenuClick extends ClickCallback{
	final MenuClick owner;
	OtherPayMenuClick(MenuClick activity) {
		owner = activity;
	}

	@Override
	public void onViewClick(View view) {
		// As in the other menu entries, the sheet is dismissed before the next page starts.
		owner.activity.dismissActionSheet();
		Intent intent = WapPayIntentFactory.createWapPayIntent(owner.activity);
		owner.activity.startActivity(intent);
	}
}
