/*
 * Broadcast receiver for bind-card results. A failure that arrives before the buy form has loaded
 * closes the page, and a success reloads the buy info.
 */
package com.valvifen.paycentre.main.financing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BuyResultReceiver extends BroadcastReceiver {
	
	final CenFinancingBuyActivity activity;
	
	BuyResultReceiver(CenFinancingBuyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Once loaded is true, a failure broadcast falls through to the else branch and is
		// ignored.
		if (!activity.loaded && "com.valvifen.paycentre.bindcard.failed".equals(action)) {
			activity.finish();
		} else {
			if ("com.valvifen.paycentre.bindcard.successed".equals(action)) {
				activity.loadBuyInfo();
			}
		}
	}
}
