/*
 * Cancel button of the plain-text dialog: closes it and asks the activity to restart live
 * scanning, subject to its album and payment flags.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RescanClickListener extends ClickCallback {
	final CenScanCodeCaptureActivity activity;

	RescanClickListener(CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onViewClick(View view) {
		activity.dismissDialog();
		activity.startRealTimeScan();
	}
}
