/*
 * Broadcast receiver that reads incoming SMS while the confirm dialog is open. It passes each
 * message body through SmsFilter and puts any code found into the dialog's input field.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.zentero.framework.QLog;

final class SmsReceiver extends BroadcastReceiver {
	final MessageConfirmDialog dialog;
	private final int slotId;

	public SmsReceiver(MessageConfirmDialog messageconfirmdialog, int i) {
		super();
		dialog = messageconfirmdialog;
		slotId = i;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			QLog.debug("TAG", "MessageReceivedManager onReceive");
			// The dialog checks come first, so nothing is parsed unless the dialog is showing and
			// its content is visible. A null action throws inside the try and is only logged.
			if (dialog.isShowing() && dialog.isContentVisible() && intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")
					&& intent.hasExtra("pdus")) {
				Object pdus[] = (Object[]) intent.getExtras().get("pdus");
				String content = null;
				if (pdus != null && pdus.length > 0) {
					QLog.debug("MessageReceivedManager", "pdus.length is : "
							+ pdus.length);
					// Each PDU is filtered on its own, and a later match overwrites an earlier one
					// in the input field.
					for (int i = 0; i < pdus.length; i++) {
						SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
						content = smsMessage.getMessageBody();
						QLog.debug("MessageReceivedManager", "get message.");
						// The int given at construction is passed through to the filter unchanged.
						String s1 = SmsFilter.extractCode(context, content, slotId);
						if (!TextUtils.isEmpty(s1)) {
							QLog.debug("MessageReceivedManager",
									"messageConfirmDialog.setContentMessage");
							dialog.setInputText(s1);
						}
					}
				}
			}
		} catch (Exception e) {
			QLog.error("MessageReceivedManager", "Exception", e);
		} catch (OutOfMemoryError oomError) {
			QLog.error("MessageReceivedManager", "catch OutOfMemoryError");
		}
	}
}
