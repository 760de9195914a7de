/*
 * Button of the no-code dialog: closes it and retries live scanning, which startRealTimeScan does
 * only when no album pick or payment is pending.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ScanAgainClickListener extends ClickCallback {
	final CenScanCodeCaptureActivity activity;

	ScanAgainClickListener(
			CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onViewClick(View view) {
		activity.dismissDialog();
		activity.startRealTimeScan();
	}
}
