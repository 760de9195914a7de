/*
 * Game charge tile click handler that builds an intent from the adapter's context and starts
 * CenGameChargeActivity through the host page, so the page is the caller.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.gamecharge.activity.CenGameChargeActivity;
import com.zentero.framework.ui.ClickCallback;

final class GameChargeClickListener extends ClickCallback {
	final MainAdapter adapter;

	GameChargeClickListener(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	@Override
	public final void onViewClick(View v) {
		adapter.host.startActivity(new Intent(adapter.context,
				CenGameChargeActivity.class));

	}
}
