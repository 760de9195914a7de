/*
 * Turns any message posted to this handler into a relayout request on the amount layout.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.os.Handler;
import android.os.Message;

final class AmountLayoutHandler extends Handler {
	final ChooseAmountLayout layout;

	AmountLayoutHandler(ChooseAmountLayout chooseamountlayout) {
		super();
		layout = chooseamountlayout;
	}

	@Override
	public final void handleMessage(Message message) {
		// The message content is ignored, so every message, whatever its what value, causes one
		// requestLayout on the handler's looper thread.
		super.handleMessage(message);
		layout.requestLayout();
	}
}
