package com.zentero.framework.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of the list adapters. Each row comes from getItemView, which gets the recycled row view
 * (or null) to fill again.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public final Activity activity;
    public final Context context;

    public BaseListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView);
    }

    protected abstract View getItemView(int position, View convertView);
}
