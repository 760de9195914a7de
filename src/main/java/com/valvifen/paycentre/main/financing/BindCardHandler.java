/*
 * Passes each message to the bind-card activity as a card-info query. It holds the activity only
 * weakly, so a queued message never keeps a closed activity alive and is dropped once it is gone.
 */
package com.valvifen.paycentre.main.financing;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class BindCardHandler extends Handler {
	
	public BindCardHandler(CenFinancingBindCardActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		CenFinancingBindCardActivity activity = (CenFinancingBindCardActivity) activityRef.get();
		if (activity != null) {
			activity.queryCardInfo();
		}
	}
	
	private WeakReference activityRef;
}
