package com.valvifen.paycentre.main.gamecharge.activity;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeTokenListener;

/**
 * Links the charge token request to payment: a token starts paymentManager with the activity's
 * paymentCallback, and an error shows the message as a long toast.
 */
final class ChargeActions implements CenGameChargeTokenListener {
	final CenGameChargeActivity activity;

	ChargeActions(CenGameChargeActivity CenGameChargeActivity) {
		this.activity = CenGameChargeActivity;
	}

	@Override
	public final void onError(String message) {
		ToastHelper.makeToast(this.activity, message,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onToken(String token, String payload) {
		this.activity.paymentManager.startPay(token, payload,
				this.activity.paymentCallback);
	}
}
