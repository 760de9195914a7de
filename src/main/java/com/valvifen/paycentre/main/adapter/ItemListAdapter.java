/*
 * Adapts a list of MobileChargeRecord rows for an Android list view. Each row shows the record's
 * name, or a default nickname string when the name is empty, above its number. A click on the
 * row's container goes through ItemDeleteClickListener to onDelete. A click on the rest of the row
 * goes through ItemSelectClickListener to onSelect. Both carry the record's number to the listener
 * given at construction.
 */
package com.valvifen.paycentre.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecord;

import java.util.List;

public final class ItemListAdapter extends BaseAdapter {

    ItemActionListener listener;
    private Context context;
    /**
     * Raw list whose elements getView casts to MobileChargeRecord, so any other element type fails
     * when its row is drawn.
     */
    private List items;

    public ItemListAdapter(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows are drawn before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // Only fresh rows are inflated and have their views looked up; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cen_listview_item_phone,
                    null);
            holder = new ItemViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.mainTextView);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.subTextView);
            holder.container = convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        MobileChargeRecord item = (MobileChargeRecord) items.get(position);
        holder.title.setText(TextUtils.isEmpty(item.name) ? context
                .getString(R.string.cen_text_defaultaddressphonenickname)
                : item.name);
        holder.subtitle.setText(item.number);
        // Both listeners are replaced on every bind because a recycled view would otherwise keep
        // acting on the record it showed before.
        holder.container.setOnClickListener(new ItemDeleteClickListener(this,
                item));
        convertView.setOnClickListener(new ItemSelectClickListener(this, item));
        return convertView;
    }
}
