/*
 * Flow tile click handler that opens the mobile charge screen in flow mode, using the mobilecharge
 * package's ChargeType rather than this package's enum of that name.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;
import com.zentero.framework.ui.ClickCallback;

final class FlowChargeClickListener extends ClickCallback {
	final MainAdapter adapter;

	FlowChargeClickListener(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	@Override
	public final void onViewClick(View v) {
		adapter.host.startActivity(CenMobileChargeActivity.createIntent(adapter.activity, ChargeType.FLOW));
	}
}
