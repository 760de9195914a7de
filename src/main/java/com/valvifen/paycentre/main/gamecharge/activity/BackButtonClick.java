package com.valvifen.paycentre.main.gamecharge.activity;

import android.app.Activity;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * The back button of a record screen: closes it.
 */
final class BackButtonClick extends ClickCallback{
	final Activity activity;
	BackButtonClick(Activity activit) {
		activity = activit;
	}
	@Override
	public void onViewClick(View view) {
		activity.finish();
	}
}
