/*
 * Closes the current dialog and asks the activity to resume live scanning. It is the cancel button
 * of the link dialog, so dismissing a link returns to the camera.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class CancelRescanClickListener extends ClickCallback {
	final CenScanCodeCaptureActivity activity;

	CancelRescanClickListener(
			CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onViewClick(View view) {
		activity.dismissDialog();
		activity.startRealTimeScan();
	}
}
