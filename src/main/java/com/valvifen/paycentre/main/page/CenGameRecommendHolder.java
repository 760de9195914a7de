/*
 * Rebuilds a horizontal row of game tiles from the activity's gameListLoader each time bindGames
 * runs, taking the first entries of listItems and hiding the whole panel when there are none. Each
 * tile is an icon over a single-line name, with a click listener that opens that game. Icons load
 * through the activity's imageLoader. container and gameListLayout must be set before bindGames is
 * called.
 */
package com.valvifen.paycentre.main.page;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.main.customview.CenLoadingImageView;
import com.valvifen.paycentre.main.gamecenter.CenGameListItem;
import com.zentero.framework.util.AppUtils;

/**
 * The recommended panel: the first four games as icon tiles; hidden while there are none.
 */
final class CenGameRecommendHolder {
    final CenGameCenterActivity activity;
    View container;
    LinearLayout gameListLayout;
    TextView titleView;
    TextView descView;

    CenGameRecommendHolder(CenGameCenterActivity activity) {
        this.activity = activity;
    }

    final void bindGames() {
        // Old tiles are removed first, so repeated binds don't stack rows.
        gameListLayout.removeAllViews();
        // The count is capped at 4: ten games give 4 tiles, two games give 2, and a missing loader
        // gives 0.
        int count = activity.gameListLoader == null ? 0 : Math.min(4, activity.gameListLoader.listItems.size());
        container.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        int iconSize = AppUtils.dip2px(activity, 56.0F);
        for (int i = 0; i < count; i++) {
            CenGameListItem item = (CenGameListItem) activity.gameListLoader.listItems.get(i);
            LinearLayout tile = new LinearLayout(activity);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setGravity(Gravity.CENTER_HORIZONTAL);
            CenLoadingImageView iconView = new CenLoadingImageView(activity);
            tile.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView nameView = new TextView(activity);
            nameView.setText(item.name);
            nameView.setSingleLine(true);
            nameView.setGravity(Gravity.CENTER);
            tile.addView(nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            tile.setOnClickListener(new CenGameItemClickListener(activity, item));
            // A width of 0 with weight 1 splits the row evenly, so with 4 tiles each one gets a
            // quarter of the width.
            gameListLayout.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            activity.imageLoader.displayImage(item.iconUrl, iconView);
        }
    }
}
