/*
 * Handles the charge-history query. Entries of the "record" array become the data manager's
 * history, and the charge views are built straight from them. If the history is empty, or the
 * server answers with message type "9999", the flow falls back to loading the full game list.
 * Other messages go to handleStatus(8).
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.text.TextUtils;

import com.valvifen.paycentre.main.gamecharge.CenGameChargeBaseConnection;
import com.valvifen.paycentre.main.gamecharge.HistoryList;

import org.json.JSONObject;

final class GameRecordCallback extends CenGameChargeBaseConnection {
	GameRecordCallback(CenGameChargeActivity activity, boolean useSessionId) {
		super(true);
		this.activity = activity;
	}
	final CenGameChargeActivity activity;
	@Override
	public void onMessage(String type, String message) {
		if (TextUtils.equals(type, "9999")) {
			activity.dataManager.gameItem = new HistoryList(null);
			CenGameChargeActivity.loadGameLists(activity);
		} else {
			handleStatus(8);
		}
	}
	@Override
	public void onFailure(int i, String s) {
		// The retry does not repeat this query alone; it re-enters through the activity's
		// loadChargeInfo.
		activity.stateLayout.showDefaultError(new RecordRetryClick(this));
	}
	@Override
	public void onResult(boolean used, JSONObject result) {
		activity.dataManager.gameItem = new HistoryList(result.optJSONArray("record"));
		if (!activity.dataManager.gameItem.hasRecords()) {
			CenGameChargeActivity.loadGameLists(activity);
		} else {
			activity.stateLayout.showNormal();
			CenGameChargeActivity.initChargeViews(activity);
		}
	}
}
