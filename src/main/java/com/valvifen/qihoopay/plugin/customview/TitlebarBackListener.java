/*
 * Closes the titlebar's screen on click, but only when the titlebar's context is an Activity; for
 * any other context the click does nothing.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.app.Activity;
import android.view.View;

final class TitlebarBackListener implements View.OnClickListener {
    final CustomTitlebar titlebar;

    TitlebarBackListener(CustomTitlebar customTitlebar) {
        this.titlebar = customTitlebar;
    }

    @Override
    public final void onClick(View v) {
        if(titlebar.context instanceof Activity) {
            ((Activity)titlebar.context).finish();
        }
    }
}
