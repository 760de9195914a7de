package com.valvifen.paycentre.main.scancode.activity;

/**
 * startRealTimeScan re-checks pickingImage and decodeInProgress when this runs, not when it was
 * posted.
 */
final class RestartScanRunnable implements Runnable {
	final ScanResultCallback callback;

	RestartScanRunnable(ScanResultCallback resultCallback) {
		callback = resultCallback;
	}

	@Override
	public final void run() {
		callback.activity.startRealTimeScan();
	}
}
