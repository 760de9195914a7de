/*
 * Opens the detail screen for the record bound to a list row.
 */
package com.valvifen.paycentre.main.gamecharge.record;

import android.view.View;

import com.valvifen.paycentre.main.gamecharge.CenGameChargeRecordItem;
import com.valvifen.paycentre.main.gamecharge.activity.CenGameChargeRecordDetailActivity;
import com.zentero.framework.ui.ClickCallback;

final class ItemClickListener extends ClickCallback {
	final CenGameChargeRecordItem item;
	final RecordAdapter adapter;

	ItemClickListener(RecordAdapter adapter,
			CenGameChargeRecordItem CenGameChargeRecordItem) {
		this.adapter = adapter;
		this.item = CenGameChargeRecordItem;
	}

	@Override
	public final void onViewClick(View view) {
		// The intent is built with the adapter's activity as the context, and the fragment starts
		// it.
		this.adapter.fragment.startActivity(CenGameChargeRecordDetailActivity
				.createIntent(this.adapter.activity, this.item));
	}
}
