/*
 * Handles one page of the game list. Valid items are appended to pageItems, which is cleared first
 * for page 1, and the reply is cached per page. The page listener then learns whether more items
 * remain.
 */
package com.valvifen.paycentre.main.gamecenter;

import com.valvifen.paycentre.CenBaseResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GamePageCallback extends CenBaseResponseHandler {
	final GameDataCache gameData;
	private int page;

	public GamePageCallback(GameDataCache gameData, int page) {
		this.gameData = gameData;
		this.page = page;
	}

	@Override
	public final void onFailure(int statusCode, String error_msg) {
		this.gameData.pageCallback.onPageError(this.page, error_msg);
	}

	@Override
	public final void onResult(boolean isCached, JSONObject data) {
		List parsedList = new ArrayList();
		int total = data.optInt("total");
		// total is saved before parsing, even when the page turns out empty.
		gameData.putInt("read_count", total);
		JSONArray items = data.optJSONArray("record");
		if (null != items && items.length() != 0) {
			for (int i = 0; i < items.length(); i++) {
				CenGameListItem item = new CenGameListItem(
						items.optJSONObject(i));
				if (item.isValid()) {
					parsedList.add(item);
				}
			}
			if (parsedList.size() > 0) {
				gameData.putString("cache_data" + gameData.page, data.toString());
				gameData.putLong("cache_time" + gameData.page,
						System.currentTimeMillis());
			}
			if (this.page == 1) {
				gameData.pageItems.clear();
			}
			gameData.pageItems.addAll(parsedList);
			gameData.totalCount = total;
			this.gameData.pageCallback.onPageLoaded(this.page,
					gameData.pageItems.size() < total);
			// The page advances only after a non-empty page, so an empty reply keeps the same page
			// for the next loadPage.
			gameData.page++;
		} else {
			// An empty or missing record array reports no more items and leaves pageItems
			// untouched.
			this.gameData.pageCallback.onPageLoaded(this.page, false);
		}
	}
}
