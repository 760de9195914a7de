/*
 * Drives navigation inside the pay web page. Page start and finish switch the page's loading state
 * on and off, and an error also clears it and changes the title. Link loading is routed three
 * ways: web addresses stay in the WebView, the app's own scheme opens native screens, and any
 * other scheme goes to the system.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.financing.CenFinancingActivity;
import com.valvifen.paycentre.main.gamecharge.activity.CenGameChargeActivity;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;
import com.zentero.framework.QLog;
import com.zentero.framework.webview.BaseWebViewClient;
import com.zentero.framework.webview.WebViewEx;

import java.util.Locale;

final class WapPayWebViewClient extends BaseWebViewClient {
	final CenWapPayPage page;

	WapPayWebViewClient(CenWapPayPage cenWapPayPage, WebViewEx exWebView) {
		super(exWebView);
		page = cenWapPayPage;
	}

	@Override
	public final boolean overrideUrlLoading(WebView view, String url) {
		QLog.debug("WapPayPage", "loading -- url = " + url);

		try {
			
			
			// Anything not starting with http, compared in lower case so HTTP and https match too,
			// counts as a non-web link; a null or empty url also lands here.
			if (TextUtils.isEmpty(url) || !url.toLowerCase(Locale.US).startsWith("http")) {
	            // A null url makes Uri.parse throw, and the catch below logs it.
	            Uri uri = Uri.parse(url);
	            // Custom scheme links pick a native screen by host; for example, host flowcharge
	            // opens the mobile charge screen in flow mode. Unknown hosts open nothing.
	            if(TextUtils.equals(uri.getScheme(),"qihoo360pay")){
	            	if(TextUtils.equals(uri.getHost(),"mobilecharge")){
	            		page.startActivity(CenMobileChargeActivity.createIntent(page,ChargeType.MOBILE));
	            	}else if(TextUtils.equals(uri.getHost(),"flowcharge")){
	            		 page.startActivity(CenMobileChargeActivity.createIntent(page,ChargeType.FLOW));
	            	}else if(TextUtils.equals(uri.getHost(),"gamecharge")){
	            		 page.startActivity(new Intent(page,CenGameChargeActivity.class));
	            	}else if(TextUtils.equals(uri.getHost(),"financing")){
	            		 page.startActivity(new Intent(page,CenFinancingActivity.class));
	            	}else if(TextUtils.equals(uri.getHost(),"qcoincharge")){
	            		 page.startActivity(CenChargeActivity.createIntent(page));
	            	}
	            	
	            }else{
	            	// Other schemes go to whichever app handles ACTION_VIEW; if none does,
	            	// startActivity throws and the error is only logged.
	            	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            	page.startActivity(intent);
	            }
	        }else{
	        	// Web links are loaded explicitly in this same WebView.
	        	view.loadUrl(url);
	        }
		} catch (Exception e) {
			QLog.error("WapPayPage", "Exception", e);
		}
		// True on every path, including after an exception.
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		QLog.debug("WapPayPage", "Finish -- url = " + url);
		CenWapPayPage.setLoadingState(page, false);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		QLog.debug("WapPayPage", "Start -- url = " + url);
		CenWapPayPage.setLoadingState(page, true);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		CenWapPayPage.setLoadingState(page, false);
		// After the loading state is cleared, the title is replaced with the no_sim string.
		page.titleBar.setTitle(page.getResources().getString(R.string.no_sim));
	}
}
