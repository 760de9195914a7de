/*
 * Opens the share dialog for the current game, with text built from a string resource and the
 * game's name.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.share.ShareDialogHelper;
import com.zentero.framework.ui.ClickCallback;

/**
 * The detail's extra icon: shares the game.
 */
final class CenGameDetailShareListener extends ClickCallback {
    final CenGameCenterDetailActivity activity;

    CenGameDetailShareListener(CenGameCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // The game's name fills the placeholder of the share text resource.
        new ShareDialogHelper().show(activity, activity.getString(R.string.cen_game_center_share_text, activity.gameItem.name));
    }
}
