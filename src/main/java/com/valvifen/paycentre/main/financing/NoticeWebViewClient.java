/*
 * Web view client for the notice page. It keeps http and https links inside the web view, hands
 * other schemes to the system, and mirrors page progress in the activity's state view: loading on
 * start, normal on finish or error.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valvifen.paycentre.R;
import com.zentero.framework.QLog;
import com.zentero.framework.webview.BaseWebViewClient;
import com.zentero.framework.webview.WebViewEx;

import java.util.Locale;

final class NoticeWebViewClient extends BaseWebViewClient {
	
	final CenFinancingNoticeActivity activity;
	
	NoticeWebViewClient(CenFinancingNoticeActivity activity, WebViewEx webViewEx) {
		super(webViewEx);
		this.activity = activity;
	}

	@Override
	public final boolean overrideUrlLoading(WebView view, String url) {
		QLog.debug("CenFinancingNoticeActivity", "loading -- url = " + url);
		try {
			// An empty URL, or any URL whose lowercased form does not start with http, goes to an
			// ACTION_VIEW intent; for example, a mailto: link goes to whichever app handles it.
			if (TextUtils.isEmpty(url) || !url.toLowerCase(Locale.US).startsWith("http")) {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
				activity.startActivity(intent);
			} else {
				view.loadUrl(url);
			}
		} catch (Exception e) {
			QLog.error("CenFinancingNoticeActivity", "Exception", e);
		}
		// Returning true in every case tells the web view that this client has handled the load
		// itself.
		return true;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		QLog.debug("CenFinancingNoticeActivity", "Finish -- url = " + url);
		activity.stateView.showNormal();
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		QLog.debug("CenFinancingNoticeActivity", "Start -- url = " + url);
		activity.stateView.showLoading();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// On an error the loading state ends and the title resets to the default notice title.
		activity.stateView.showNormal();
		activity.titleBar.setTitle(activity.getString(R.string.cen_financing_notice_default_title));
	}
	
}
