/*
 * Supplies the rows of the preset-amount list: one row per AMOUNTS entry, labelled with the value
 * and "元". The row equal to the owner's selected amount is checked, and each row gets a click
 * handler bound to its position. Rows are recycled through a holder kept in the view tag.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.app.Activity;
import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.adapter.BaseListAdapter;

final class AmountAdapter extends BaseListAdapter{
	final CenGameChargeAmountItemView owner;
	
	public AmountAdapter(CenGameChargeAmountItemView owner, Activity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	protected final View getItemView(int position, View view) {
		DistrictPanelHolder holder;
		if (view == null) {
			holder = new DistrictPanelHolder(this);
			view = owner.activity.getLayoutInflater().inflate(
					R.layout.zentero_cen_game_charge_content_choose_panel, null);
			holder.chooseView = ((CenGameChargeContentChooseItemView) view
					.findViewById(R.id.cilv_content_choose));
			view.setTag(holder);
		} else {
			holder = (DistrictPanelHolder) view.getTag();
		}

		// The last row, index 5 for 100, gets layout flags 0; every other row gets 16.
		if (position == CenGameChargeAmountItemView.AMOUNTS.length - 1) {
			holder.chooseView.applyLayoutFlags(0);
		} else {
			holder.chooseView.applyLayoutFlags(16);
		}

		holder.chooseView.setTitle(CenGameChargeAmountItemView.AMOUNTS[position] + " 元");
		holder.chooseView.setChecked(CenGameChargeAmountItemView.AMOUNTS[position] == owner.selectedAmount);
		view.setOnClickListener(new AmountClick(this, position));
		return view;
	}

	@Override
	public final int getCount() {
		return CenGameChargeAmountItemView.AMOUNTS.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the amount at that position.
		return Integer.valueOf(position);
	}
}
