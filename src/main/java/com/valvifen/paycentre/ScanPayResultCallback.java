/*
 * PayResultCallback that is given to PayStarter.startPay alongside ScanCodeCallback; its onResult
 * likewise takes no action.
 */
package com.valvifen.paycentre;

final class ScanPayResultCallback implements com.valvifen.paycentre.pay.PayResultCallback {

	final LaunchActionHandler handler;
	ScanPayResultCallback(LaunchActionHandler launchActionHandler) {
		this.handler = launchActionHandler;
	}

	@Override
	public final void onResult(boolean isNeedFinish) {
	}

}
