/*
 * Stores is_inited in the statistics prefs on every onResult call, whatever success says, so the
 * init event is not sent again.
 */
package com.valvifen.paycentre.main.statistics;

import com.valvifen.paycentre.CenBaseResponseHandler;

import org.json.JSONObject;

final class InitStatusCallback extends CenBaseResponseHandler {

	final StatisticsManager manager;

	InitStatusCallback(StatisticsManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onResult(boolean success, JSONObject jsonData) {
		manager.markFlag("is_inited");
	}
}
