/*
 * Binds the records held by the fragment's RecordQuery to list rows, showing title, order time,
 * amount and a success or failure status. Tapping a row opens a detail screen. The adapter keeps
 * no data of its own: count and rows read owner.loader.records live, so the fragment's load
 * callback notifies it after each page.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lifeservice.model.CenLSRecordItem;
import com.zentero.framework.ui.adapter.BaseListAdapter;

final class RecordAdapter extends BaseListAdapter {
    final RecordListFragment owner;

    public RecordAdapter(RecordListFragment rvf, Activity activity) {
        super(activity);
        owner = rvf;
    }

    @Override
    protected final View getItemView(int arg0, View arg1) {
        RecordViewHolder vh;
        // A new row is inflated with its four text views cached in the holder, and a recycled row
        // reuses that holder.
        if (arg1 == null) {
            vh = new RecordViewHolder(this);

            arg1 = activity.getLayoutInflater().inflate(R.layout.lifeservice_record_list_item_cen, null);
            arg1.setTag(vh);

            vh.nameView = (TextView) arg1.findViewById(R.id.ls_record_name);
            vh.timeView = (TextView) arg1.findViewById(R.id.ls_record_time);
            vh.amountView = (TextView) arg1.findViewById(R.id.ls_record_amount);
            vh.statusView = (TextView) arg1.findViewById(R.id.ls_record_status);
        } else {
            vh = (RecordViewHolder) arg1.getTag();
        }

        CenLSRecordItem rid = (CenLSRecordItem) owner.loader.records.get(arg0);
        vh.nameView.setText(rid.title);
        vh.timeView.setText(rid.orderTime);
        vh.amountView.setText(rid.amount);

        // 充值记录状态
        if (!rid.isSuccess()) {
            // Both colour and text are set on every bind, because a recycled view may still show
            // the other status.
            vh.statusView.setTextColor(owner.getResources().getColor(R.color.cen_color_red));
            vh.statusView.setText(R.string.lifeservice_record_failure);
        } else {
            vh.statusView.setTextColor(owner.getResources().getColor(R.color.cen_font_tag));
            vh.statusView.setText(R.string.lifeservice_record_success);
        }

        // A new listener is made on each bind so the click opens this row's own record.
        arg1.setOnClickListener(new RecordClickListener(this, rid));
        return arg1;
    }

    @Override
    public final int getCount() {
        return owner.loader.records.size();
    }

    @Override
    public final Object getItem(int i) {
        // Rows are found by position, so no item object is returned.
        return null;
    }
}
