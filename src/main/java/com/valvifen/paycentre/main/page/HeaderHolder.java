/*
 * Caches the header row's name text and item container so a recycled header skips view lookups;
 * the byte argument is ignored.
 */
package com.valvifen.paycentre.main.page;

import android.widget.LinearLayout;
import android.widget.TextView;

final class HeaderHolder {
	LinearLayout itemsContainer;
	TextView nameView;
	final MainAdapter adapter;
	private HeaderHolder(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	HeaderHolder(MainAdapter mainAdapter, byte unused) {
		this(mainAdapter);
	}
}
