/*
 * A tap on the menu button calls the static MainActivity.showMenuOverlay with the activity this
 * listener was built for.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class MenuClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    MenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.showMenuOverlay(this.activity);
    }
}
