/*
 * Opens the game picker overlay scrolled to the current game. It works out a flat position in
 * GameItemAdapter's section order, history entries first and then the full list, and passes it to
 * setSelection. It then shows the detached refreshLayout as an overlay at screen height / 2.5.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameList;
import com.valvifen.paycentre.main.gamecharge.HistoryList;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.util.AppUtils;

final class ScrollToItemListener extends ClickCallback {

    final CenGameChargeGameItemView view;
    final RefreshListView list;

    ScrollToItemListener(CenGameChargeGameItemView view, RefreshListView list) {
        this.view = view;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Content is forced only once a game list exists; otherwise the layout keeps the state it
        // already had.
        if (view.callback.hasGameList()) {
            view.refreshLayout.showContent();
        }
        // The layout is detached first, because a view that still has a parent cannot be added to
        // the overlay.
        if (view.refreshLayout.getParent() != null) {
            ((ViewGroup) view.refreshLayout.getParent())
                    .removeView(view.refreshLayout);
        }
        int position;
        // For a history item, the position is its index within the history section alone.
        if (view.gameItem instanceof CenGameChargeGameItem.CenGameChargeHistoryItem) {
            HistoryList history = view.callback.gameItem;
            CenGameChargeGameItem item = view.gameItem;
            // index of the selected item in the history list, 0 if absent
            position = 0;
            for (int i = 0; i < history.items.size(); i++) {
                if (history.items.get(i) == item) {
                    position = i;
                    break;
                }
            }
        } else {
            int historySize = 0;
            if (view.callback.hasGameItem()) {
                historySize = view.callback.gameItem.items.size();
            }
            CenGameChargeGameList games = view.callback.gameList;
            CenGameChargeGameItem item = view.gameItem;
            // index of the selected item in the game list, 0 if absent
            int index = 0;
            for (int i = 0; i < games.items.size(); i++) {
                if (games.items.get(i) == item) {
                    index = i;
                    break;
                }
            }
            // The history size is added as an offset because those rows come first; for example, 3
            // history entries and a game at index 4 give position 7.
            position = historySize
                    + index;
        }
        list.setSelection(position);
        view.activity.showOverlay(view.refreshLayout,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (AppUtils.getScreenHeight(view.getContext()) / 2.5f)), true);
    }

}
