package com.valvifen.paycentre.main.scancode.activity;

import com.valvifen.paycentre.pay.PayResultCallback;

/**
 * Payment finished with any outcome: clear the flag first so startRealTimeScan is allowed to
 * restart live scanning.
 */
final class ScanStateListenerImpl implements PayResultCallback {
	final CenScanCodeCaptureActivity activity;

	ScanStateListenerImpl(CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onResult(boolean success) {
		activity.decodeInProgress = false;
		activity.startRealTimeScan();
	}
}
