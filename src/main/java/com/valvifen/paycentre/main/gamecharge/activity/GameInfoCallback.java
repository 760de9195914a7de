/*
 * Receives the game-list response for the charge activity. A reply without a "record" object goes
 * to handleStatus(8). Otherwise the "game_info" string is parsed into the data manager's game
 * list, and the state layout shows an empty message when it has no items, or the normal content
 * followed by initChargeViews. A failed request shows the default error, with a retry that reloads
 * the lists.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeBaseConnection;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameList;

import org.json.JSONObject;

final class GameInfoCallback extends CenGameChargeBaseConnection {
	GameInfoCallback(CenGameChargeActivity activit) {
		this.activity = activit;
	}

	@Override
	public void onFailure(int i, String s) {
		activity.stateLayout.showDefaultError(new GameInfoRetryClick(this));
	}

	@Override
	public void onResult(boolean used, JSONObject result) {
		JSONObject record = result.optJSONObject("record");
		if (record == null) {
			handleStatus(8);
		} else {
			CenGameChargeActivity _activity = activity;
			_activity.dataManager.gameList = new CenGameChargeGameList(record.optString("game_info"));
			if (!activity.dataManager.gameList.hasItems()) {
				activity.stateLayout.showEmpty(activity.getString(R.string.zentero_charge_plugin_game_info_null));
			} else {
				activity.stateLayout.showNormal();
				CenGameChargeActivity.initChargeViews(activity);
			}
		}
	}
	final CenGameChargeActivity activity;
}
