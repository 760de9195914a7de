/*
 * Mobile charge tile click handler that opens the mobile charge screen in MOBILE mode, the same
 * screen the flow tile opens with FLOW.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;
import com.zentero.framework.ui.ClickCallback;

final class MobileChargeClickListener extends ClickCallback {
	final MainAdapter adapter;

	MobileChargeClickListener(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	@Override
	public final void onViewClick(View v) {
		adapter.host.startActivity(CenMobileChargeActivity.createIntent(
				adapter.activity, ChargeType.MOBILE));
	}
}
