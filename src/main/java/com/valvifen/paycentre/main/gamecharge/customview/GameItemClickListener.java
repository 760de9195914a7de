/*
 * Applies a tap on a game row. Tapping the game already selected only closes the overlay.
 * Otherwise the view's gameItem is replaced, the handler's onItemSelected receives it, the overlay
 * closes and the title shows the game's name.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.view.View;

import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;
import com.zentero.framework.ui.ClickCallback;

final class GameItemClickListener extends ClickCallback {

    final GameItemAdapter adapter;
    final CenGameChargeGameItem item;

    GameItemClickListener(GameItemAdapter adapter, CenGameChargeGameItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.view.gameItem == item) {
            adapter.view.activity.hideOverlay();
        } else {
            adapter.view.gameItem = item;
            adapter.view.handler.onItemSelected(adapter.view.gameItem);
            adapter.view.activity.hideOverlay();
            adapter.view.setTitle5(adapter.view.gameItem.name);
        }
    }

}
