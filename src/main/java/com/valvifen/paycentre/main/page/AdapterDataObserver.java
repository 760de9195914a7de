/*
 * Refreshes the user info list screen's adapter whenever the observed content changes; the Handler
 * passed in decides which thread runs onChange.
 */
package com.valvifen.paycentre.main.page;

import android.database.ContentObserver;
import android.os.Handler;

final class AdapterDataObserver extends ContentObserver {
	final CenUserInfoListActivity activity;

	AdapterDataObserver(CenUserInfoListActivity cenUserInfoListActivity,
			Handler handler) {
		super(handler);
		activity = cenUserInfoListActivity;
	}

	public final void onChange(boolean flag) {
		activity.listAdapter.notifyDataSetChanged();
	}
}
