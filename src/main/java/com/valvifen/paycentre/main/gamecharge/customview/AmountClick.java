/*
 * Row click for the amount list: it selects the preset at the stored position on the owning amount
 * view, then closes the action sheet holding the list.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class AmountClick extends ClickCallback{
	final int position;
	final AmountAdapter adapter;

	AmountClick(AmountAdapter activity, int id) {
		adapter = activity;
		position = id;
	}

	@Override
	public void onViewClick(View view) {
		adapter.owner.selectAmount(position);
		adapter.owner.activity.dismissActionSheet();
	}
}
