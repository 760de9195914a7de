/*
 * Applies countdown messages to a dialog held only through a weak reference, so queued messages do
 * not keep the dialog alive.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DialogHandler extends Handler {
	private final WeakReference dialogRef;

	DialogHandler(MessageConfirmDialog messageconfirmdialog) {
		dialogRef = new WeakReference(messageconfirmdialog);
	}

	@Override
	public final void handleMessage(Message message) {
		MessageConfirmDialog messageconfirmdialog = (MessageConfirmDialog) dialogRef.get();
		// Once the dialog has been collected, the message is dropped and the base handler is not
		// called.
		if (messageconfirmdialog != null) {
			// Only what=1 is acted on: arg1=1 ends the countdown, and arg1=2 shows the remaining
			// count carried in arg2.
			if (message.what == 1) {
				if (message.arg1 == 1) {
					messageconfirmdialog.stopCountdown();
				} else if (message.arg1 == 2) {
					MessageConfirmDialog.updateCountdownText(messageconfirmdialog, message.arg2);
				}
			}
			super.handleMessage(message);
		}
	}
}
