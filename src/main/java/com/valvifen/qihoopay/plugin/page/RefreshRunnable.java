/*
 * Deferred task posted by PayModeChangeListener; when the handler runs it, it calls
 * AppUtils.refresh on that listener's activity.
 */
package com.valvifen.qihoopay.plugin.page;

import com.zentero.framework.util.AppUtils;

final class RefreshRunnable implements Runnable {

	final PayModeChangeListener owner;

	RefreshRunnable(PayModeChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		AppUtils.refresh(owner.activity);
	}
}
