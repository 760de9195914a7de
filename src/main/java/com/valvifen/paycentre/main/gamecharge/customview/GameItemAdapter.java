/*
 * Builds the game picker list from the view's callback: an optional history section, then the full
 * game list. Each call checks again through hasGameItem and hasGameList. Rows compare by identity
 * with the view's gameItem to show the check mark, and each row gets a GameItemClickListener bound
 * to its game.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;
import com.zentero.framework.ui.adapter.SectionListAdapter;

final class GameItemAdapter extends SectionListAdapter {
    final CenGameChargeGameItemView view;

    public GameItemAdapter(CenGameChargeGameItemView view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public int getGroupCount() {
        // Example: history and game list both present give 2 groups. Only a game list gives 1, and
        // it becomes group 0.
        int c = 0;
        if (view.callback.hasGameItem()) {
            c++;
        }
        if (view.callback.hasGameList()) {
            c++;
        }
        return c;
    }

    @Override
    public int getChildCount(int i) {
        // Group 0 reads history only while a history exists; every other index reads the game
        // list.
        if (view.callback.hasGameItem() && i == 0) {
            return view.callback.gameItem.items.size();
        } else if (view.callback.hasGameList()) {
            return view.callback.gameList.items.size();
        }
        return 0;
    }

    @Override
    protected Object getGroupItem(int i) {
        return i;
    }

    @Override
    public View getGroupView(View view, int position) {
        GameTitleHolder holder;
        if (view == null) {
            holder = new GameTitleHolder(this);
            view = this.view.activity.getLayoutInflater()
                    .inflate(R.layout.gamecharge_item_section_cen, null);
            holder.titleView = (TextView) view
                    .findViewById(R.id.cen_u9_sdk_gamecharge_text_title);
            view.setTag(holder);
        } else {
            holder = (GameTitleHolder) view.getTag();
        }
        // The header title follows the same rule, so a lone game list gets the all-games title.
        if (this.view.callback.hasGameItem()
                && position == 0) {
            holder.titleView.setText(R.string.IDS_HISTORY_GAME_ITEM);
        } else {
            holder.titleView.setText(R.string.IDS_ALL_GAME_ITEM);
        }
        return view;
    }

    @Override
    protected View getChildView(View view, int group, int child) {
        GameItemHolder holder;
        if (view == null) {
            holder = new GameItemHolder(this);
            view = this.view.activity.getLayoutInflater()
                    .inflate(R.layout.gamecharge_item_content_cen, null);
            holder.chooseView = (CenGameChargeContentChooseItemView) view
                    .findViewById(R.id.cen_u9_sdk_gamecharge_text_item);
            view.setTag(holder);
        } else {
            holder = (GameItemHolder) view.getTag();
        }
        boolean isLast = false;
        CenGameChargeGameItem item;
        if (this.view.callback.hasGameItem()
                && group == 0) {
            item = (CenGameChargeGameItem) this.view.callback.gameItem.items.get(child);
            // Identity with the final element marks the section's last row, which passes 0 instead
            // of 16 to applyLayoutFlags.
            if (this.view.callback.gameItem.items
                    .get(this.view.callback.gameItem.items.size() - 1) == item) {
                isLast = true;
            }
        } else {
            item = (CenGameChargeGameItem) this.view.callback.gameList.items.get(child);
            if (this.view.callback.gameList.items
                    .get(this.view.callback.gameList.items.size() - 1) == item) {
                isLast = true;
            }
        }
        holder.chooseView.setTitle(item.name);
        // A row is checked only for the very object held in the view's gameItem.
        holder.chooseView.setChecked(this.view.gameItem == item);
        if (isLast) {
            holder.chooseView.applyLayoutFlags(0);
        } else {
            holder.chooseView
                    .applyLayoutFlags(16);
        }
        // The listener is rebound on each bind, so a recycled row never keeps the game it showed
        // earlier.
        view.setOnClickListener(new GameItemClickListener(this, item));
        return view;
    }

}
