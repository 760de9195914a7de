/*
 * Feeds a list view with one row per game, reading both the loaded list and the extra pages from
 * the owner's gameListLoader on every call, so the rows follow whatever the loader holds at that
 * moment. Each row is an icon-and-title view whose click opens that game through
 * CenGameItemClickListener.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.view.View;

import com.valvifen.paycentre.main.customview.ImageTextArrowItemView;
import com.valvifen.paycentre.main.gamecenter.CenGameListItem;
import com.zentero.framework.ui.adapter.BaseListAdapter;

/**
 * The game rows: the loaded list, then any further pages. A row opens the game's detail.
 */
final class CenGameListAdapter extends BaseListAdapter {
    final CenGameCenterActivity owner;

    CenGameListAdapter(CenGameCenterActivity owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // With no loader yet the list is empty, so getItem and getItemView are not asked for any
        // row.
        if (owner.gameListLoader == null) {
            return 0;
        }
        return owner.gameListLoader.listItems.size() + owner.gameListLoader.pageItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions run through listItems first, then pageItems: with 3 list items, position 4
        // maps to pageItems.get(1).
        int first = owner.gameListLoader.listItems.size();
        return position < first ? owner.gameListLoader.listItems.get(position)
                : owner.gameListLoader.pageItems.get(position - first);
    }

    @Override
    protected View getItemView(int position, View convertView) {
        ImageTextArrowItemView itemView = convertView instanceof ImageTextArrowItemView
                ? (ImageTextArrowItemView) convertView : new ImageTextArrowItemView(owner);
        CenGameListItem item = (CenGameListItem) getItem(position);
        itemView.loadImage(owner.imageLoader, item.iconUrl);
        itemView.setTitle6(item.name);
        // A recycled view gets a new listener on each bind, so it opens the game it now shows.
        itemView.setOnClickListener(new CenGameItemClickListener(owner, item));
        return itemView;
    }
}
