/*
 * Coin charge tile handler that opens the charge screen for a result with request code 1001, which
 * comes back to the host page.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class QCoinChargeClickListener extends ClickCallback {
	final MainAdapter adapter;

	QCoinChargeClickListener(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	@Override
	public final void onViewClick(View v) {
		adapter.host.startActivityForResult(
				CenChargeActivity.createIntent(adapter.context),
				1001);
	}
}
