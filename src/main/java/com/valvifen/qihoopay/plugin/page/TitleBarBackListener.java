/*
 * The title bar's back button on the main pay page asks for confirmation through showExitConfirm
 * rather than closing at once.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class TitleBarBackListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    TitleBarBackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showExitConfirm();
    }
}
