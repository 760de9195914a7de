/*
 * Drives the loading icon and close button of a WebViewActivity from page start and finish events,
 * and decides where each clicked link opens. Links under the server's /passport/ path load in this
 * same WebView, and any other link goes to UiHelper.openUrl. In both cases the callback returns
 * true, so the WebView itself never follows a link.
 */
package com.qihoo360.accounts.paycentre.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;
import com.valvifen.paycentre.main.common.ApiUrls;

final class AccountWebViewClient extends WebViewClient {
    
    /**
     * The owning activity. Its loadingIcon and closeButton are read on every page event, so both
     * must be set before the first load; onCreate assigns them before it calls loadPage.
     */
    final WebViewActivity activity;
    
    AccountWebViewClient(WebViewActivity instance) {
        this.activity = instance;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        activity.loadingIcon.clearAnimation();
        activity.loadingIcon.setVisibility(View.GONE);
        activity.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        activity.loadingIcon.setVisibility(View.VISIBLE);
        activity.closeButton.setVisibility(View.GONE);
        UiHelper.startLoadingAnimation(activity, activity.loadingIcon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (isPassportUrl(str)) {
            webView.loadUrl(str);
        } else {
            UiHelper.openUrl(activity, str);
        }
        return true;
    }

    private static boolean isPassportUrl(String url) {
        // The passport pages are those under the server's /passport/ path (the server setting of
        // ApiUrls).
        return url != null && ApiUrls.HOST_URL != null && url.startsWith(ApiUrls.HOST_URL + "/passport/");
    }
}
