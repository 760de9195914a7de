/*
 * Turns a list of status keys into centred 16sp text rows 44dp high for the filter list. getItem
 * hands back the key itself and the item id is just the position, so callers read the chosen
 * filter from getItem.
 */
package com.valvifen.qihoopay.plugin.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

/**
 * The bill status filter: "A" all, "S" paid, "W" waiting, one row each in the keys' order.
 */
public final class BillStatusAdapter extends BaseAdapter {
    private final Context context;
    private final java.util.List keys;

    public BillStatusAdapter(Context context, java.util.List keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public final int getCount() {
        return keys.size();
    }

    @Override
    public final Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Only new rows get the gravity, size and height; a recycled view is a TextView this
        // adapter made earlier, so the cast below holds while the list uses no other view type.
        if (convertView == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dip2px(context, 44)));
        } else {
            tv = (TextView) convertView;
        }
        String key = (String) keys.get(position);
        // Calling equals on the constant keeps a null key from throwing; "A", null or any unknown
        // code falls through to the "all" label.
        if ("S".equals(key)) {
            tv.setText(R.string.bill_status_success);
        } else if ("W".equals(key)) {
            tv.setText(R.string.bill_status_wait);
        } else {
            tv.setText(R.string.bill_status_all);
        }
        return tv;
    }
}
