/*
 * Scan button handler on the main list header; it starts the code capture screen through the
 * adapter's host page, using the adapter's context for the intent.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.scancode.activity.CenScanCodeCaptureActivity;
import com.zentero.framework.ui.ClickCallback;

final class ScanCodeClickListener extends ClickCallback {
	final MainAdapter adapter;

	ScanCodeClickListener(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	@Override
	public final void onViewClick(View v) {
		adapter.host.startActivity(new Intent(adapter.context, CenScanCodeCaptureActivity.class));
	}
}
