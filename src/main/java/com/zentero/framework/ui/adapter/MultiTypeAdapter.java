package com.zentero.framework.ui.adapter;

import android.app.Activity;
import android.view.View;

/**
 * A list whose rows have several layouts. The list recycles rows per getItemViewType, so the
 * view handed to getItemView was made for the same type.
 */
public abstract class MultiTypeAdapter extends BaseListAdapter {

    public MultiTypeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected final View getItemView(int position, View convertView) {
        return getItemView(convertView, position, getItemViewType(position));
    }

    protected abstract View getItemView(View convertView, int position, int type);
}
