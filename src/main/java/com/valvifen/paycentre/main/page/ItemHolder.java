/*
 * Holds one grid tile's root, icon and title views; createItem fills all three right after
 * construction.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;
import android.widget.TextView;

final class ItemHolder {
	View rootView;
	View iconView;
	TextView titleView;
	final MainAdapter adapter;

	private ItemHolder(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	ItemHolder(MainAdapter mainAdapter, byte unused) {
		this(mainAdapter);
	}
}
