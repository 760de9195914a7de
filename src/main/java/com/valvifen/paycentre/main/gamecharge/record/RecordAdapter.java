package com.valvifen.paycentre.main.gamecharge.record;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeRecordItem;
import com.zentero.framework.ui.adapter.BaseListAdapter;

/**
 * Adapts the loaded charge records to list rows: description, time, amount, and a success or
 * failure status. Every count and row reads fragment.loader.records directly, so the list reflects
 * that list after each notifyDataSetChanged.
 */
final class RecordAdapter extends BaseListAdapter {
	final RecordFragment fragment;

	public RecordAdapter(RecordFragment RecordFragment, Activity activity) {
		super(activity);
		this.fragment = RecordFragment;
	}

	@Override
	protected final View getItemView(int position, View view) {
		RecordViewHolder holder = null;
		// New rows create a holder and keep it in the view tag; recycled rows reuse the holder so
		// they skip findViewById.
		if (view == null) {
			holder = new RecordViewHolder(this);
			view = this.activity.getLayoutInflater().inflate(R.layout.gamecharge_record_list_item_cen, null);
			view.setTag(holder);
			holder.titleView = ((TextView) view.findViewById(R.id.gamecharge_record_title));
			holder.subtitleView = ((TextView) view.findViewById(R.id.gamecharge_record_time));
			// The timeView holder field receives the amount, and subtitleView receives the order
			// time.
			holder.timeView = ((TextView) view
					.findViewById(R.id.gamecharge_record_amount));
			holder.statusView = ((TextView) view
					.findViewById(R.id.gamecharge_record_status));
		} else {
			holder = (RecordViewHolder) view.getTag();
		}
		CenGameChargeRecordItem item = (CenGameChargeRecordItem) this.fragment.loader.records
				.get(position);
		holder.titleView.setText(item.description);
		holder.subtitleView.setText(item.orderTime);
		holder.timeView.setText(item.amount);
		// Failed records get red failure text. Successful ones get the tag colour and success
		// text, and both branches set the colour because recycled rows keep their old colour.
		if (!item.success) {
			holder.statusView.setTextColor(this.fragment.getResources()
					.getColor(R.color.cen_color_red));
			holder.statusView.setText(R.string.gamecharge_record_failure);
		} else {
			holder.statusView.setTextColor(this.fragment.getResources()
					.getColor(R.color.cen_font_tag));
			holder.statusView.setText(R.string.gamecharge_record_success);
		}
		// A new listener is attached on every bind, so a recycled row opens the record it
		// currently shows.
		view.setOnClickListener(new ItemClickListener(this, item));
		return view;
	}

	@Override
	public final int getCount() {
		return this.fragment.loader.records.size();
	}

	@Override
	public final Object getItem(int position) {
		// Always returns null; row data must be read from loader.records.
		return null;
	}
}
