/*
 * Finishes a delete started by DeleteDialogListener: on success the item leaves the shared record
 * list and the list redraws, on failure the message is shown as a toast; both paths dismiss the
 * loading indicator the listener showed.
 */
package com.valvifen.paycentre.main.record;

import android.widget.Toast;

import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeResultListener;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.model.BaseListModel;

final class DeleteRequestCallback implements ChargeResultListener {
	final DeleteDialogListener dialogListener;
	DeleteRequestCallback(DeleteDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	@Override
	public void onSuccess() {
		BaseListModel listModel = dialogListener.adapter.fragment.chargeRecordData;
		// Removes by equality from the same list the adapter reads, so the notify below is needed
		// for the row to disappear.
		listModel.items.remove(dialogListener.item);
		listModel.adapter.notifyDataSetChanged();
		dialogListener.adapter.fragment.getRootActivity().dismissLoading();
	}
	@Override
	public void onFailure(String message) {
		ToastHelper.makeToast(dialogListener.adapter.activity, message, Toast.LENGTH_LONG).show();
		dialogListener.adapter.fragment.getRootActivity().dismissLoading();
	}
}
