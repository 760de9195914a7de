/*
 * Loads the game center's banner list and its paged game list. Each comes from SharedPreferences
 * if stored within the last two hours; otherwise it is posted for from the server.
 * GameListRequestCallback and GamePageCallback fill listItems or pageItems, write the cache and
 * call the listeners given to the second constructor. The first constructor leaves both listeners
 * null and is used by CenGameDownloadBinder for its context only. page starts at 1.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.RequestRegistry;
import com.zentero.framework.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameDataCache extends SharedPrefsHelper {
	public Context context;
	public int page;
	public List listItems;
	public List pageItems;
	public int totalCount;
	GameListListener listCallback;
	PageListener pageCallback;

	public GameDataCache(Context c) {
		super(c, "GameData");
		this.page = 1;
		this.listItems = new ArrayList();
		this.pageItems = new ArrayList();
		this.context = c;
	}

	public GameDataCache(Context c, GameListListener listener,
			PageListener pager) {
		super(c, "GameData");
		this.page = 1;
		this.listItems = new ArrayList();
		this.pageItems = new ArrayList();
		this.context = c;
		this.listCallback = listener;
		this.pageCallback = pager;
	}

	private JSONObject readCachedBanner() {
		JSONObject cached = null;
		String cacheStr = this.getString("cache_banner");
		if (!TextUtils.isEmpty(cacheStr)) {
			long cacheTime = this.getLong("cache_timecache_banner");
			// 2 * 60 * 60 * 1000 ms is two hours. An older entry or unparsable JSON gives null,
			// which forces a request.
			if (System.currentTimeMillis() - cacheTime <= 2 * 60 * 60 * 1000) {
				try {
					cached = new JSONObject(cacheStr);
				} catch (JSONException e) {
				}
			}
		}
		return cached;
	}

	public JSONObject getCachedData() {
		JSONObject cached = null;
		// Keys carry the page number, for example cache_data2 and cache_time2 for page 2.
		String cacheStr = this.getString("cache_data" + this.page);
		if (!TextUtils.isEmpty(cacheStr)) {
			long cacheTime = this.getLong("cache_time" + this.page);
			if (System.currentTimeMillis() - cacheTime <= 2 * 60 * 60 * 1000) {
				try {
					cached = new JSONObject(cacheStr);
				} catch (JSONException e) {
				}
			}
		}
		return cached;
	}

	/**
	 * The next page of the list (GamePageCallback counts the pages): kept for 2 h like the
	 * banner.
	 */
	public final void loadPage() {
		JSONObject cached = this.getCachedData();
		if (null == cached) {
			RequestParams params = new RequestParams();
			params.addParam("page", "" + this.page);
			new CenBaseHttpRequest(this.context).post(ApiUrls.gameListUrl, params,
					new GamePageCallback(this, this.page));
		} else {
			new GamePageCallback(this, this.page).onResult(false, cached);
		}
	}

	public final void load(boolean test) {
		// Pending requests for this context are cancelled before a new banner load.
		RequestRegistry.cancelRequests(this.context);
		CenBaseHttpRequest request = new CenBaseHttpRequest(this.context);
		// test forces a network request even when the cache is fresh.
		if (test || null == this.readCachedBanner()) {
			request.postUrl(ApiUrls.bannerUrl, new GameListRequestCallback(this));
		} else {
			// The cache is read a second time here, and the cached data is passed with isCached
			// false.
			new GameListRequestCallback(this).onResult(false,
					this.readCachedBanner());
		}
	}
}
