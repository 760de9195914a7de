/*
 * When a drop-down item is clicked, tells the account input's select listener that selection is
 * complete.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
	final QAccountEditText accountInput;

	SuggestionClickListener(QAccountEditText v) {
		accountInput = v;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The select listener is optional; when it is null, the click is ignored here.
		if (accountInput.selectListener != null) {
			accountInput.selectListener.onComplete();
		}
	}
}
