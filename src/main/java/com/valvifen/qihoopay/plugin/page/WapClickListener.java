/*
 * Click handler that hides the activity's overlay and opens WapPage on the help URL from the
 * current pay config's user fields.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class WapClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    WapClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideOverlay();
        // Requires payConfig to be set, which OrderCallback does after a successful order
        // response.
        this.activity.startActivity(WapPage.createIntent(this.activity, this.activity.payConfig.user.helpUrl));
    }
}
