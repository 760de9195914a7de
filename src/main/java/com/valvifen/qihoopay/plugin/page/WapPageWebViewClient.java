/*
 * Links open in the same web view, and the page start and finish callbacks switch WapPage's
 * loading state on and off.
 */
package com.valvifen.qihoopay.plugin.page;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentero.framework.webview.WebViewEx;

/**
 * Keeps links inside the page and spins the title bar button while a page loads.
 */
final class WapPageWebViewClient extends WebViewClient {

    final WapPage page;
    final WebViewEx webView;

    WapPageWebViewClient(WapPage page, WebViewEx webView) {
        this.page = page;
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the address here and returning true keeps the navigation in this view instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WapPage.setLoading(page, true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WapPage.setLoading(page, false);
    }
}
