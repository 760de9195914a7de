package com.valvifen.paycentre.main.lifeservice.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.main.lifeservice.model.CenLSRecordItem;
import com.zentero.framework.ui.adapter.BaseListAdapter;

/**
 * Rows and count come straight from owner.loader.records, so the list is redrawn after each change
 * to it.
 */
final class RecordAdapter extends BaseListAdapter {
    final RecordListFragment owner;

    public RecordAdapter(RecordListFragment rvf, Activity activity) {
        super(activity);
        owner = rvf;
    }

    @Override
    protected final View getItemView(int arg0, View arg1) {
        RecordViewHolder vh;
        if (arg1 == null) {
            vh = new RecordViewHolder(this);

            arg1 = activity.getLayoutInflater().inflate(2130903170, null);
            arg1.setTag(vh);

            vh.nameView = (TextView) arg1.findViewById(2131362283);
            vh.timeView = (TextView) arg1.findViewById(2131362285);
            vh.amountView = (TextView) arg1.findViewById(2131362284);
            vh.statusView = (TextView) arg1.findViewById(2131362286);
        } else {
            vh = (RecordViewHolder) arg1.getTag();
        }

        CenLSRecordItem rid = (CenLSRecordItem) owner.loader.records.get(arg0);
        vh.nameView.setText(rid.title);
        vh.timeView.setText(rid.orderTime);
        vh.amountView.setText(rid.amount);

        // 充值记录状态
        if (!rid.isSuccess()) {
            vh.statusView.setTextColor(owner.getResources().getColor(2131099692));
            vh.statusView.setText(2131231659);
        } else {
            vh.statusView.setTextColor(owner.getResources().getColor(2131099705));
            vh.statusView.setText(2131231658);
        }

        // A new listener on each bind captures this row's record.
        arg1.setOnClickListener(new RecordClickListener(this, rid));
        return arg1;
    }

    @Override
    public final int getCount() {
        return owner.loader.records.size();
    }

    @Override
    public final Object getItem(int i) {
        // Rows are reached through records, not through getItem.
        return null;
    }
}
