/*
 * Drives the role lookup step of the charge flow. A valid role from the "record" object is
 * attached to the chosen server and submitCharge runs again. Message type "9999" becomes a failure
 * toast with the server-not-found text, while other messages and invalid roles go to
 * handleStatus(8). handleFinish dismisses the loading indicator.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeBaseConnection;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeServer;

import org.json.JSONObject;

/**
 * Queries the role for one server. On success it stores the role on that server and goes on with
 * the charge (the summary dialog).
 */
final class RoleCallback extends CenGameChargeBaseConnection {
	RoleCallback(CenGameChargeActivity activit, boolean useSessionId, CenGameChargeServer _server) {
		super(true);
		this.activity = activit;
		server = _server;
	}
	final CenGameChargeActivity activity;
	final CenGameChargeServer server;
	@Override
	public void handleFinish() {
		activity.dismissLoading();
	}

	@Override
	public void onFailure(int i, String s) {
		ToastHelper.makeToast(activity, s, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onMessage(String type, String message) {
		String roleitem = "9999";
		boolean eual = TextUtils.equals(roleitem, type);
		if (eual) {
			// The local is reused to hold the message text, which onFailure shows as a long toast.
			roleitem = activity.getString(R.string.zentero_charge_plugin_game_server_null);
			onFailure(0, roleitem);
		} else {
			handleStatus(8);
		}
	}

	@Override
	public void onResult(boolean used, JSONObject result) {
		CenGameChargeGameItem.CenGameChargeRoleItem roleitem = new CenGameChargeGameItem.CenGameChargeRoleItem(result.optJSONObject("record"));
		// The server back-reference is set before validation. SubmitClick later reads role.server
		// and role.server.gameItem for the ids it sends.
		roleitem.server = server;
		if (roleitem.isValid()) {
			CenGameChargeServer _server = server;
			_server.role = roleitem;
			CenGameChargeActivity.submitCharge(activity);
		} else {
			handleStatus(8);
		}
	}

}
