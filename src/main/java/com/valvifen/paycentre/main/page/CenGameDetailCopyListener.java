/*
 * Opens the game from the detail screen by asking the package manager for the launch intent of the
 * game's package name.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Action button of an installed game: opens it.
 */
final class CenGameDetailCopyListener extends ClickCallback {
    final CenGameCenterDetailActivity activity;

    CenGameDetailCopyListener(CenGameCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; in that case the tap does nothing.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.gameItem.packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
