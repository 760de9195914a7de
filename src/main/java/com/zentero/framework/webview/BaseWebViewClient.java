package com.zentero.framework.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Each page decides in overrideUrlLoading where a link goes.
 */
public abstract class BaseWebViewClient extends WebViewClient {
    protected final WebViewEx webView;

    public BaseWebViewClient(WebViewEx webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrlLoading(view, url);
    }

    /**
     * True when the page has handled the link itself.
     */
    public abstract boolean overrideUrlLoading(WebView view, String url);
}
