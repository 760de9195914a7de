/*
 * Converts a game-detail reply into a CenGameDetailItem for a GameDetailListener. A failure and a
 * reply without a record object both end in onError, which carries no message.
 */
package com.valvifen.paycentre.main.gamecenter;

import com.valvifen.paycentre.CenBaseResponseHandler;

import org.json.JSONObject;

public final class GameDetailCallback extends CenBaseResponseHandler {
	final GameDataCache gameData;
	final GameDetailListener detailCallback;

	public GameDetailCallback(GameDataCache gameData, GameDetailListener cb) {
		this.gameData = gameData;
		this.detailCallback = cb;
	}

	@Override
	public final void onFailure(int statusCode, String error_msg) {
		this.detailCallback.onError();
	}

	@Override
	public final void onResult(boolean isCached, JSONObject data) {
		JSONObject record = data.optJSONObject("record");
		if (null != record) {
			CenGameDetailItem item = new CenGameDetailItem(record);
			this.detailCallback.onSuccess(item);
		} else {
			this.detailCallback.onError();
		}
	}
}
