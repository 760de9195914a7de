/*
 * Opens the preset-amount list in an action sheet one 2.5th of the screen height tall and moves to
 * the selected amount. For example, a 1920-pixel screen gives a 768-pixel sheet.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

final class ShowAmountListClick extends ClickCallback{
	final CenGameChargeAmountItemView owner;

	ShowAmountListClick(CenGameChargeAmountItemView activity) {
		owner = activity;
	}

	@Override
	public void onViewClick(View view) {
		// The same list view is reused each time, so it is detached from its previous parent
		// first.
		if (owner.amountList.getParent() != null)
			((ViewGroup) owner.amountList.getParent()).removeView(owner.amountList);

		owner.activity.showActionSheet(owner.amountList, 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (AppUtils.getScreenHeight(owner
						.getContext()) / 2.5F)));
		// Example: a selectedAmount of 30 is index 3. A typed 25 matches no preset, so the list
		// shows row 0.
		int i = 0;
		while (true) {
			if (i >= CenGameChargeAmountItemView.AMOUNTS.length) {
				owner.amountList.setSelection(0);
				return;
			}
			if (CenGameChargeAmountItemView.AMOUNTS[i] == owner.selectedAmount) {
				owner.amountList.setSelection(i);
				return;
			}
			i++;
		}
	}
}
