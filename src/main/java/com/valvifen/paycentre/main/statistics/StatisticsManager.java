/*
 * Reports an init event and then an activation event, each once, using the "statistics" prefs file
 * to remember what was sent. reportStatus posts the init event until is_inited is stored. After
 * that, and only with non-empty user info, it posts the activation event with the user's qid. Once
 * is_activated is stored, it posts nothing.
 */
package com.valvifen.paycentre.main.statistics;

import android.content.Context;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.SharedPrefsHelper;

public final class StatisticsManager extends SharedPrefsHelper {

	public StatisticsManager(Context context) {
		super(context, "statistics");
	}

	/** 供回调写入状态标记 */
	final boolean markFlag(String key) {
		return putBoolean(key, true);
	}

	public final void reportStatus() {
		// Each call sends at most one request, so the activation event waits for a later call
		// after init is marked.
		if (!getBoolean("is_inited")) {
			RequestParams params = new RequestParams("event", "init");
			// Uses the application context so the request does not hold on to the caller's
			// context.
			new CenBaseHttpRequest(context.getApplicationContext(), true).post(
					ApiUrls.reportUrl, params, new InitStatusCallback(this));
		} else if (!getBoolean("is_activated")
				&& !CenApplication.getUserInfo().isEmpty()) {
			RequestParams params = new RequestParams("event", "new");
			params.addParam("qid", CenApplication.getUserInfo().mQid);
			new CenBaseHttpRequest(context.getApplicationContext(), true).post(
					ApiUrls.reportUrl, params, new ActivateStatusCallback(
							this));
		}
	}
}
