/*
 * Callback passed to startPay. On failure it clears decodeInProgress at once and restarts live
 * scanning 500 ms later, through a Handler on the calling thread's looper. On success it does
 * nothing.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.os.Handler;

import com.valvifen.paycentre.main.scancode.pay.ResultCallback;

final class ScanResultCallback implements ResultCallback {
	final CenScanCodeCaptureActivity activity;

	ScanResultCallback(CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onResult(boolean success) {
		if (!success) {
			activity.decodeInProgress = false;
			(new Handler()).postDelayed(new RestartScanRunnable(this), 500L);
		}
	}
}
