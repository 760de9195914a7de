/*
 * Turns the server reply for a game's download URL into a call on an ApkUrlListener. A non-empty
 * record.apk_url goes to onUrl; anything else, including a transport failure, goes to onError.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.text.TextUtils;

import com.valvifen.paycentre.CenBaseResponseHandler;

import org.json.JSONObject;

final class ApkUrlCallback extends CenBaseResponseHandler {
	final GameDataCache gameData;
	final ApkUrlListener urlCallback;

	ApkUrlCallback(GameDataCache gameData, ApkUrlListener cb) {
		this.gameData = gameData;
		this.urlCallback = cb;
	}

	@Override
	public final void onFailure(int statusCode, String error_msg) {
		this.urlCallback.onError(error_msg);
	}

	@Override
	public final void onResult(boolean isCached, JSONObject data) {
		JSONObject record = data.optJSONObject("record");
		// A missing record or an empty apk_url counts as failure with a fixed message, so an empty
		// URL is never passed on.
		if (null != record
				&& !TextUtils.isEmpty(record.optString("apk_url", ""))) {
			this.urlCallback.onUrl(record.optString("apk_url", ""));
		} else {
			this.urlCallback.onError("网络错误，获取数据失败");
		}
	}
}
