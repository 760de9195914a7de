/*
 * Parses the banner reply into valid CenGameListItem entries, replaces GameDataCache.listItems
 * with them and calls the list listener.
 */
package com.valvifen.paycentre.main.gamecenter;

import com.valvifen.paycentre.CenBaseResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GameListRequestCallback extends CenBaseResponseHandler {
	final GameDataCache gameData;

	GameListRequestCallback(GameDataCache gameData) {
		this.gameData = gameData;
	}

	@Override
	public final void onFailure(int statusCode, String error_msg) {
		this.gameData.listCallback.onError(error_msg);

	}

	@Override
	public final void onResult(boolean isCached, JSONObject data) {
		List parsedList = new ArrayList();
		JSONArray items = data.optJSONArray("record");
		if (null != items && items.length() != 0) {
			for (int i = 0; i < items.length(); i++) {
				CenGameListItem item = new CenGameListItem(
						items.optJSONObject(i));
				if (item.isValid()) {
					parsedList.add(item);
				}
			}
		}

		// Only a reply with at least one valid item is cached, so an empty result is fetched again
		// next time.
		if (parsedList.size() > 0) {
			gameData.putString("cache_banner", data.toString());
			gameData.putLong("cache_timecache_banner", System.currentTimeMillis());
		}
		// The list is replaced even when the result is empty, and onSuccess is still called.
		gameData.listItems.clear();
		gameData.listItems.addAll(parsedList);
		this.gameData.listCallback.onSuccess();
	}
}
