/*
 * Base for bill requests that keeps a Context, the current request handle and a BillCallback
 * listener. onSuccess and onFailure do nothing here and serve as hooks for subclasses; cancel
 * stops the stored request.
 */
package com.valvifen.paycentre.main.bill;

import android.content.Context;

import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestHandle;

public class CenBillDataConnection {
	protected Context context;

	protected RequestHandle connection;

	protected BillCallback listener;

	public CenBillDataConnection(Context ctx, BillCallback listener) {
		QLog.debug("CenBillDataConnection", "enter CenBillDataConnection.");
		this.context = ctx;
		this.listener = listener;
	}

	public void onSuccess(BillType type, RefreshArea area, int page, int size) {
		;
	}

	public void onFailure(BillType type, RefreshArea area, int page, int size) {
		;
	}

	public final void cancel() {
		// Skips cancelling when no request was started or it is already cancelled.
		if ((connection != null) && (!connection.isCancelled())) {
			QLog.error("CenBillDataConnection", "requstCancelConnection");
			connection.cancel();
		}
	}
}
