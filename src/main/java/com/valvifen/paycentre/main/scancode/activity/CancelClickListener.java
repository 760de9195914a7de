/*
 * Click handler that closes the activity's current dialog; it is the only button of the camera
 * error dialog.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class CancelClickListener extends ClickCallback {
	final CenScanCodeCaptureActivity activity;

	CancelClickListener(CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onViewClick(View view) {
		activity.dismissDialog();
	}
}
