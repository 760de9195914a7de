package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ShowOptionsClick extends ClickCallback{
	final CenGameChargeActivity activity;

	ShowOptionsClick(CenGameChargeActivity activit) {
		activity = activit;
	}

	@Override
	public void onViewClick(View view) {
		// This only closes the dialog; the clicked view is not used.
		activity.dismissDialog();
	}
}
