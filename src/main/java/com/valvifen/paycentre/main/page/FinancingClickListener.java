/*
 * Financing tile click handler from the main grid: it starts CenFinancingActivity through the
 * adapter's host page, building the intent from the adapter's context.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.financing.CenFinancingActivity;
import com.zentero.framework.ui.ClickCallback;

final class FinancingClickListener extends ClickCallback {
	final MainAdapter adapter;

	FinancingClickListener(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	@Override
	public final void onViewClick(View v) {
		adapter.host.startActivity(new Intent(adapter.context,
				CenFinancingActivity.class));

	}
}
