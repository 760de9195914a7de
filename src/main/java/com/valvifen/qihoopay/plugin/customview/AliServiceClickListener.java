/*
 * Opens a web page screen when a view is clicked. The click callback builds an intent with
 * WapPage.createIntent for the fixed PayUrls.aliServicePath and starts it from the context of the
 * stored CustomVersionTextView.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.page.WapPage;
import com.zentero.framework.ui.ClickCallback;

final class AliServiceClickListener extends ClickCallback {
    final CustomVersionTextView versionView;

    AliServiceClickListener(CustomVersionTextView customVersionTextView) {
        this.versionView = customVersionTextView;
    }

    @Override
    public final void onViewClick(View v) {
        versionView.getContext().startActivity(
                WapPage.createIntent(versionView.getContext(),
                                PayUrls.aliServicePath));
    }
}
