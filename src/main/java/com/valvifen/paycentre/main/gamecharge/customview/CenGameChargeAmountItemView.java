/*
 * Field for the charge amount, taken from the six presets in AMOUNTS or typed by the user. bind
 * builds a list backed by AmountAdapter and makes a click on the field show that list in an action
 * sheet. Picking a row calls selectAmount, while typed values arrive through setAmount.
 * selectedAmount holds the value SubmitClick later sends.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenGameChargeBaseItemView;
import com.valvifen.paycentre.main.customview.GameItemListener;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeController;
import com.zentero.framework.ui.view.RefreshListView;

public class CenGameChargeAmountItemView extends CenGameChargeBaseItemView {
	static final int[] AMOUNTS = { 5, 10, 15, 30, 50, 100 };
	RefreshListView amountList;
	/**
	 * Stays 0 until selectAmount or setAmount runs.
	 */
	int selectedAmount;

	public CenGameChargeAmountItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The index must be between 0 and 5. Calls handler.onLoadMore, which clears a typed amount,
	 * then sets the title and amount.
	 */
	final void selectAmount(int index) {
		handler.onLoadMore();
		setTitle5(AMOUNTS[index] + " 元");
		selectedAmount = AMOUNTS[index];
	}

	/**
	 * Returns the selected amount.
	 */
	public final int getSelectedAmount() {
		return this.selectedAmount;
	}

	public final void setAmount(int amount) {
		// -1 means there is no usable typed value. It falls back to index 0, so the amount becomes
		// 5.
		if (amount == -1) {
			this.selectAmount(0);
		} else {
			// A typed amount is kept as the number in selectedAmount, but the title shows the
			// max-amount text, not the number.
			this.setTitle5(this.getContext().getString(R.string.zentero_charge_plugin_max_amount));
			this.selectedAmount = amount;
		}
	}
	
	@Override
	public void bind(CenRootActivity rootActivity,
			CenGameChargeController controller,
			GameItemListener listener) {
		super.bind(rootActivity, controller,
				listener);

		this.amountList = new RefreshListView(getContext());
		this.amountList.setBackgroundColor(Color.WHITE);
		AmountAdapter amountAdapter = new AmountAdapter(this, this.activity);
		this.amountList.setAdapter(amountAdapter);
		
		this.setOnClickListener(new ShowAmountListClick(this));
	}
}
