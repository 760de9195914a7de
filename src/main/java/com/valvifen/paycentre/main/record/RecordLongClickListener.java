/*
 * Shows a one-entry menu on long press; choosing Delete hands the row's item to
 * DeleteDialogListener, which sends the delete right away with no further confirmation.
 */
package com.valvifen.paycentre.main.record;

import android.app.AlertDialog;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lightapp.mobilecharge.CenMobileChargeRecordItem;

final class RecordLongClickListener implements View.OnLongClickListener {
	final ChargeRecordAdapter adapter;
	final CenMobileChargeRecordItem item;
	RecordLongClickListener(ChargeRecordAdapter adapter, CenMobileChargeRecordItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder promptDialog = new AlertDialog.Builder(adapter.activity);
		final String[] items = { adapter.fragment.getString(R.string.cen_delete) };
		promptDialog.setItems(items, new DeleteDialogListener(adapter, item));
		promptDialog.show();
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}
}
