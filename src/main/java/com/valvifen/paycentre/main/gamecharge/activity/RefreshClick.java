/*
 * Click handler that re-runs the activity's submitCharge step, the same step a successful role
 * query goes on to.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RefreshClick extends ClickCallback{
	final CenGameChargeActivity activity;

	RefreshClick(CenGameChargeActivity activit) {
		activity = activit;
	}

	@Override
	public void onViewClick(View view) {
		CenGameChargeActivity.submitCharge(activity);
	}
}
