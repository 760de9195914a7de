/*
 * Open button of the link dialog. It closes the dialog, passes the scanned link to ScanUtils to
 * open in a browser, then asks the activity to restart live scanning, which is skipped while an
 * album pick or payment is pending.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.view.View;

import com.valvifen.paycentre.main.scancode.view.ScanUtils;
import com.zentero.framework.ui.ClickCallback;

final class SaveResultClickListener extends ClickCallback {
	final CenScanCodeCaptureActivity activityRef;
	final String text;

	SaveResultClickListener(
			CenScanCodeCaptureActivity captureActivity, String result) {
		activityRef = captureActivity;
		text = result;
	}

	@Override
	public final void onViewClick(View view) {
		activityRef.dismissDialog();
		ScanUtils.openInBrowser(activityRef.getBaseContext(), text);
		activityRef.startRealTimeScan();
	}
}
