/*
 * Stores is_activated in the statistics prefs on every onResult call, whatever success says, so
 * reportStatus never sends the activation event again.
 */
package com.valvifen.paycentre.main.statistics;

import com.valvifen.paycentre.CenBaseResponseHandler;

import org.json.JSONObject;

final class ActivateStatusCallback extends CenBaseResponseHandler {

	final StatisticsManager manager;

	ActivateStatusCallback(StatisticsManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onResult(boolean success, JSONObject jsonData) {
		manager.markFlag("is_activated");
	}
}
