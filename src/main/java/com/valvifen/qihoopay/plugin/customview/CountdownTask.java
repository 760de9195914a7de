/*
 * Timer job for the dialog countdown: each run lowers the shared counter and posts the result to
 * the dialog's handler.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final MessageConfirmDialog dialog;

	CountdownTask(MessageConfirmDialog messageconfirmdialog) {
		super();
		dialog = messageconfirmdialog;
	}

	@Override
	public final void run() {
		// The counter is changed on the timer thread, and the UI is updated only when the posted
		// message is handled.
		dialog.countdown--;
		Message message = dialog.helper.obtainMessage();
		message.what = 1;
		// Starting from 60, the first run posts arg1=2 with arg2=59. The run that brings the
		// counter to 0 or below posts arg1=1 to stop.
		if (dialog.countdown <= 0) {
			message.arg1 = 1;
		} else {
			message.arg1 = 2;
			message.arg2 = dialog.countdown;
		}
		dialog.helper.sendMessage(message);
	}
}
