/*
 * Opens the bill channel dropdown when the header title is tapped. The first click builds the
 * dropdown and stores its views in BillTabHeader's fields, and later clicks reuse them. Each click
 * then marks the current channel and shows the dropdown as a full-screen overlay. A row tap there
 * goes to the matching tab click handler, and a title tap closes the overlay.
 */
package com.valvifen.paycentre.main.bill;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenBaseTabActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.zentero.framework.util.AppUtils;

final class BillTypeMenuClick implements View.OnClickListener {
	final BillTabHeader owner;
	BillTypeMenuClick(BillTabHeader owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		CenBaseTabActivity activity = owner.activity;
		// Lazy build: the null check on dropdownView means all the setup below runs only on the
		// first click, and every view field it fills is reused afterwards.
		if (owner.dropdownView == null) {
			owner.dropdownView = new LinearLayout(owner.activity);
			owner.dropdownView.setOrientation(LinearLayout.VERTICAL);
			owner.dropdownView.setBackgroundColor(owner.resources.getColor(R.color.pp_col29));

			owner.dropdownContainer = (LinearLayout) owner.inflater.inflate(R.layout.cen_bill_type_dropdown, null);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			owner.dropdownView.addView(owner.dropdownContainer, lp1);

			owner.dropdownTitleBar = (CenTitleBarLayout) owner.dropdownContainer.findViewById(R.id.cen_title_bar_layout);
			owner.dropdownTitleBar.setBackgroundResource(R.drawable.pp_trans_bg_title);
			// Tapping the dropdown's own title bar only closes the overlay, through
			// BillTitleClick.
			owner.dropdownTitleBar.setOnClickListener(new BillTitleClick(owner));
			owner.dropdownTitleBar.setBackVisible(true);
			
			LinearLayout parentLayout = new LinearLayout(owner.activity);
			parentLayout.setOrientation(LinearLayout.HORIZONTAL);
			parentLayout.setGravity(Gravity.CENTER_VERTICAL);

			owner.headerText = new TextView(owner.activity);
			// Initial text only; it is reset below from the current channel on every click.
			owner.headerText.setText(owner.resources.getString(R.string.cen_bill_type_qcoin));
			owner.headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			owner.headerText.setGravity(Gravity.CENTER);
			owner.headerText.setTextColor(owner.resources.getColor(R.color.pp_col51));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			parentLayout.addView(owner.headerText, lp);

			ImageView arrow = new ImageView(owner.activity);
			arrow.setBackgroundResource(R.drawable.cen_title_item_arrow_img);
			lp.leftMargin = AppUtils.dip2px(owner.activity, 10);
			parentLayout.addView(arrow, lp);

			owner.dropdownTitleBar.setTitleView(parentLayout);

			// Each row's click handler calls showBillType for its channel and then hides the
			// overlay; the checked image beside the row marks the active channel.
			owner.qcoinRow = (RelativeLayout) owner.dropdownContainer.findViewById(R.id.cen_bill_dropdown_qcoin);
			owner.qcoinRow.setOnClickListener(new QcoinTabClick(owner));
			owner.qcoinMark = (ImageView) owner.dropdownContainer.findViewById(R.id.cen_bill_dropdown_qcoin_checked);

			owner.financeRow = (RelativeLayout) owner.dropdownContainer.findViewById(R.id.cen_bill_dropdown_finance);
			owner.financeRow.setOnClickListener(new FinanceTabClick(owner));
			owner.financeMark = (ImageView) owner.dropdownContainer.findViewById(R.id.cen_bill_dropdown_finance_checked);

			owner.pfRow = (RelativeLayout) owner.dropdownContainer.findViewById(R.id.cen_bill_dropdown_pf);
			owner.pfRow.setOnClickListener(new PfTabClick(owner));
			owner.pfMark = (ImageView) owner.dropdownContainer.findViewById(R.id.cen_bill_dropdown_pf_checked);

			owner.gameChargeRow = (RelativeLayout) owner.dropdownContainer.findViewById(R.id.cen_bill_dropdown_gamecharge);
			owner.gameChargeRow.setOnClickListener(new GameChargeTabClick(owner));
			owner.gameChargeMark = (ImageView) owner.dropdownContainer.findViewById(R.id.cen_bill_dropdown_gamecharge_checked);
		}//end build dropdown view

		// All four marks are hidden first, so only the current channel's mark is visible after the
		// branch below, even if the channel changed since the dropdown was last shown.
		owner.qcoinMark.setVisibility(View.GONE);
		owner.financeMark.setVisibility(View.GONE);
		owner.pfMark.setVisibility(View.GONE);
		owner.gameChargeMark.setVisibility(View.GONE);

		// Header text and mark follow owner.billType; for example, after Finance is chosen, the
		// next opening shows the finance text with only the finance mark visible.
		if (owner.billType == BillChannel.QCoin) {
			owner.headerText.setText(owner.resources.getString(R.string.cen_bill_type_qcoin));
			owner.qcoinMark.setVisibility(View.VISIBLE);
		} else if (owner.billType == BillChannel.Finance) {
			owner.headerText.setText(owner.resources.getString(R.string.cen_bill_type_finance));
			owner.financeMark.setVisibility(View.VISIBLE);
		} else if (owner.billType == BillChannel.PF) {
			owner.headerText.setText(owner.resources.getString(R.string.cen_bill_type_pf));
			owner.pfMark.setVisibility(View.VISIBLE);
		} else if (owner.billType == BillChannel.GameCharge) {
			owner.headerText.setText(owner.resources.getString(R.string.cen_bill_type_gamecharge));
			owner.gameChargeMark.setVisibility(View.VISIBLE);
		}
		
		// Shown as a match-parent overlay; the row and title handlers close it by calling
		// hideOverlay.
		activity.showOverlay(owner.dropdownView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT), true);
	}
}
