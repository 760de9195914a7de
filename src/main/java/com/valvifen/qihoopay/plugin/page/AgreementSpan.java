package com.valvifen.qihoopay.plugin.page;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The agreement words of the registration screen open the agreement page.
 */
final class AgreementSpan extends ClickableSpan {

    final RegistActivity activity;
    final String url;

    AgreementSpan(RegistActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        activity.startWapPage(url);
    }
}
