/*
 * Opens the detail page for one record, passing the fragment's charge type along with the item
 * bound to the tapped row.
 */
package com.valvifen.paycentre.main.record;

import android.view.View;

import com.valvifen.paycentre.main.lightapp.mobilecharge.CenMobileChargeRecordItem;
import com.valvifen.paycentre.main.page.CenMobileChargeRecordDetailActivity;
import com.zentero.framework.ui.ClickCallback;

/**
 * Each instance is tied to one item when ChargeRecordAdapter binds the row.
 */
final class RecordClickListener extends ClickCallback {
	final ChargeRecordAdapter adapter;
	final CenMobileChargeRecordItem item;
	RecordClickListener(ChargeRecordAdapter adapter,CenMobileChargeRecordItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onViewClick(View v) {
		adapter.fragment.startActivity(CenMobileChargeRecordDetailActivity.createIntent(adapter.activity,adapter.fragment.chargeType,item));
	}
}
