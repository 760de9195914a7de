package com.valvifen.paycentre.main.gamecharge.record;

import android.widget.TextView;

/**
 * Caches a record row's text views so that recycled rows can skip repeat lookups.
 */
final class RecordViewHolder {
	final RecordAdapter adapter;
	TextView titleView;
	TextView statusView;
	TextView timeView;
	TextView subtitleView;

	RecordViewHolder(RecordAdapter recordAdapter) {
		this.adapter = recordAdapter;
	}
}
