package com.valvifen.qihoopay.plugin;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A "url:" link in a dialog text, opened in the plug-in's web page.
 */
final class UrlLinkSpan extends ClickableSpan {
    final RootActivity activity;
    final String url;

    UrlLinkSpan(RootActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        activity.startWapPage(url);
    }
}
