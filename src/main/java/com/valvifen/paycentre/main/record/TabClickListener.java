/*
 * Handles clicks on the tabs built by BillListFragment: it maps the clicked tab's page ChargeType
 * to a content fragment, puts that fragment in contentContainer, then restyles every tab so only
 * the clicked one looks selected. selectedTab is the only state kept between clicks, and it makes
 * a repeat click on the current tab do nothing.
 */
package com.valvifen.paycentre.main.record;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.CenFragment;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.bill.BillFragment;
import com.valvifen.paycentre.main.bill.BillType;
import com.valvifen.paycentre.main.bill.CenBillQcoinFragment;
import com.valvifen.paycentre.main.page.ChargeType;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

final class TabClickListener extends ClickCallback {

	final BillListFragment fragment;

	TextView selectedTab;

	TabClickListener(BillListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View view) {
		// A repeat click would otherwise build and swap in a fresh copy of the same content.
		if (selectedTab == view) {
			return;
		}
		// The tag holds the page ChargeType; the two charge-record tabs translate it into the
		// separate mobilecharge ChargeType, MOBILE or FLOW.
		ChargeType type = (ChargeType) view.getTag();
		com.valvifen.paycentre.CenFragment fragment1 = null;
		if (type == ChargeType.MOBILECHARGE) {
			fragment1 = ChargeRecordFragment.newInstance(com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType.MOBILE);
		} else if (type == ChargeType.FLOWCHARGE) {
			fragment1 = ChargeRecordFragment.newInstance(com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType.FLOW);
		}else if(type == ChargeType.QCOINCHARGE_ALL){
			fragment1 = CenBillQcoinFragment.newInstance(BillType.ALL_TRAN);
		}else if(type == ChargeType.QCOINCHARGE_CHARGE){
			fragment1 = CenBillQcoinFragment.newInstance(BillType.INCOME_TRAN);
		}else if(type == ChargeType.QCOINCHARGE_COST){
			fragment1 = CenBillQcoinFragment.newInstance(BillType.PAYOUT_TRAN);
		}else if(type == ChargeType.FINANCING_GAIN){
			fragment1 = BillFragment.newInstance(BillType.GAIN_TRAN);
		}else if(type == ChargeType.FINANCING_TRADE){
			fragment1 = BillFragment.newInstance(BillType.BUY_TRAN);
		}else {
			// Unmatched types get a blank CenFragment, so the container is still replaced.
			fragment1 = new CenFragment();
		}
		TextView tab = (TextView) view;
		FragmentManager fs = fragment.getFragmentManager();
		FragmentTransaction ft = fs.beginTransaction();
		ft.replace(R.id.contentContainer, fragment1);
		// commit only schedules the transaction; the new content appears once the manager runs it,
		// not within this call.
		ft.commit();
		// Position decides the background: with three tabs, index 0 gets left (RTL) or top, index
		// 1 middle, and index 2 right (RTL) or bottom; a single tab only ever gets the first-tab
		// drawable.
		for (int i = 0; i < fragment.tabViews.size(); i++) {
			TextView targetTab = fragment.tabViews.get(i);
			if (i == 0) {
				if (AppUtils.isRtl()) {
					targetTab.setBackgroundResource(R.drawable.cen_tab_left_selector_drawable);
				} else {
					targetTab.setBackgroundResource(R.drawable.cen_tab_top_selector_drawable);
				}
			} else if (i == fragment.tabViews.size() - 1) {
				if (AppUtils.isRtl()) {
					targetTab.setBackgroundResource(R.drawable.cen_tab_right_selector_drawable);
				} else {
					targetTab.setBackgroundResource(R.drawable.cen_tab_bottom_selector_drawable);
				}
			} else {
				targetTab.setBackgroundResource(R.drawable.cen_tab_middle_selector_drawable);
			}
			// Selected state and text colour both follow identity with the clicked view.
			targetTab.setSelected(targetTab == tab);
			targetTab.setTextColor(targetTab == tab ? fragment.getResources().getColor(R.color.cen_button_text_color_normal) : fragment.getResources().getColor(R.color.cen_text_color_gray));
		}
		selectedTab = tab;
	}
}
