/*
 * Copy button of the dialog for plain scanned text. It closes the dialog, copies the text to the
 * clipboard and shows a long success toast. It then asks the activity to resume live scanning,
 * which happens only if no album pick or payment is pending.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.view.View;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.scancode.view.ScanUtils;
import com.zentero.framework.ui.ClickCallback;

final class CopyResultClickListener extends ClickCallback {
	final CenScanCodeCaptureActivity activityRef;
	final String text;

	CopyResultClickListener(
			CenScanCodeCaptureActivity captureActivity,
			String result) {
		activityRef = captureActivity;
		text = result;
	}

	@Override
	public final void onViewClick(View view) {
		activityRef.dismissDialog();
		ScanUtils.copyToClipboard(activityRef.getBaseContext(), text);
		ToastHelper.makeToast(activityRef.getBaseContext(),
				R.string.cen_scancode_copy_success, Toast.LENGTH_LONG)
				.show();
		activityRef.startRealTimeScan();
	}
}
