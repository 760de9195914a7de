/*
 * Content observer that refreshes the password management rows whenever the watched content
 * reports a change, delivered through the given handler.
 */
package com.valvifen.paycentre.main.security.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class PasswordManageObserver extends ContentObserver {
	final CenPasswordManageActivity activity;

	PasswordManageObserver(CenPasswordManageActivity activity,
			Handler handler) {
		
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.updatePwdItems();
	}
}
