/*
 * Binds each CenMobileChargeRecordItem in the fragment's chargeRecordData to a four-text row,
 * formats the price, colours the status, and attaches per-row click and long-click listeners. Row
 * count and row data come straight from the fragment's list, so any change to that list needs
 * notifyDataSetChanged before the screen shows it.
 */
package com.valvifen.paycentre.main.record;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lightapp.mobilecharge.CenMobileChargeRecordItem;
import com.zentero.framework.ui.adapter.BaseListAdapter;

final class ChargeRecordAdapter extends BaseListAdapter {
	final ChargeRecordFragment fragment;
	public ChargeRecordAdapter(ChargeRecordFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.chargeRecordData.items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItemView reads rows straight from chargeRecordData.items instead.
		return null;
	}

	/**
	 * Caches the row's four TextViews on the row through setTag, so a recycled row skips
	 * findViewById.
	 */
	final static class RecordViewHolder {
		final ChargeRecordAdapter adapter;
		private RecordViewHolder(ChargeRecordAdapter adapter) {
			this.adapter = adapter;
		}
		TextView titleView;
		TextView subtitleView;
		TextView amountView;
		TextView statusView;
	}

	@Override
	protected View getItemView(int position, View convertView) {
		RecordViewHolder vh = null;
		if (null == convertView) {
			vh = new RecordViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.cen_mobilecharge_list_item_layout, null);
			convertView.setTag(vh);
			vh.titleView = (TextView) convertView.findViewById(R.id.textView1);
			vh.subtitleView = (TextView) convertView.findViewById(R.id.textView2);
			vh.amountView = (TextView) convertView.findViewById(R.id.textView3);
			vh.statusView = (TextView) convertView.findViewById(R.id.textView4);
		} else {
			vh = (RecordViewHolder) convertView.getTag();
		}
		CenMobileChargeRecordItem item = (CenMobileChargeRecordItem) fragment.chargeRecordData.items.get(position);
		vh.titleView.setText(item.productValue);
		vh.subtitleView.setText(item.createTime);
		try {
			// salePrice is divided by 100: "1250" gives m 12.5 and n 12, shown as ￥12.5; "1200"
			// gives 12.0 and 12, shown as ￥12. A value Integer.valueOf cannot parse, such as
			// "12.5", lands in the catch.
			float m = Float.valueOf(item.salePrice) / 100;
			int n = Integer.valueOf(item.salePrice) / 100;
			if (m == n) {
				vh.amountView.setText("￥" + n);
			} else {
				vh.amountView.setText("￥" + m);
			}
		} catch (Exception e) {
			vh.amountView.setText(R.string.cen_data_exception);
		}
		// Statuses containing the failed-status string are highlighted; all others are green.
		if (item.status.contains(fragment.getString(R.string.cen_charge_status_failed))) {
			vh.statusView.setTextColor(fragment.getResources().getColor(R.color.cen_highlight_color));
		} else {
			vh.statusView.setTextColor(fragment.getResources().getColor(R.color.cen_icon_color_green));
		}
		vh.statusView.setText(item.status);
		
		// Listeners are recreated on every bind so they hold this position's item, not the one a
		// recycled row showed before.
		convertView.setOnClickListener(new RecordClickListener(this, item));
		convertView.setOnLongClickListener(new RecordLongClickListener(this, item));
		return convertView;
	}
}
