/*
 * Row view for the amount list that inflates its own layout into itself. It shows or hides a check
 * mark, using GONE so an unchecked row keeps no space for the mark.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;

public class CenGameChargeContentChooseItemView extends CenBaseItemView {
	private View checkView;

	public CenGameChargeContentChooseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.item_gamecharge_choose_cen, this);
		checkView = findViewById(R.id.iv_game_charge_content_choose);
	}

	public final void setChecked(boolean selected) {
		checkView.setVisibility(selected ? View.VISIBLE : View.GONE);
	}
}
