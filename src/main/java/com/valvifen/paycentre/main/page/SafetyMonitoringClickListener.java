/*
 * Safety button handler on the main list header; it starts the safety monitoring screen, the same
 * one the security page's safety item opens.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.security.activity.CenSafetyMonitoringActivity;
import com.zentero.framework.ui.ClickCallback;

final class SafetyMonitoringClickListener extends ClickCallback {
	final MainAdapter adapter;

	SafetyMonitoringClickListener(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	@Override
	public final void onViewClick(View v) {
		adapter.host.startActivity(new Intent(adapter.context, CenSafetyMonitoringActivity.class));
	}
}
