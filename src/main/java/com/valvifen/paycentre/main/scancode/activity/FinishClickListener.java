/*
 * Back button handler that finishes the scan activity, leaving its onStop and onDestroy to close
 * and release the camera.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final CenScanCodeCaptureActivity activity;

	FinishClickListener(CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
