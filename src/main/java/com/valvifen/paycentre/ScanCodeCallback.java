/*
 * ResultCallback that LaunchActionHandler passes to PayStarter.startPay; it holds the handler, but
 * onResult takes no action.
 */
package com.valvifen.paycentre;

import com.valvifen.paycentre.main.scancode.pay.ResultCallback;

final class ScanCodeCallback implements ResultCallback {

	final LaunchActionHandler handler;
	ScanCodeCallback(LaunchActionHandler launchActionHandler) {
		this.handler = launchActionHandler;
	}

	@Override
	public final void onResult(boolean isNeedFinish) {
	}

}
