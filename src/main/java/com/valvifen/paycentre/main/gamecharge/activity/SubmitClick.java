/*
 * Sends the game charge order when the summary dialog is confirmed. It closes the dialog and reads
 * the selected district's role and the selected amount, then builds the request parameters. It
 * shows the loading indicator and posts to the recharge URL. The token connection receives the
 * data manager, the one-time key digest and the activity's charge callback.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeController;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeHttpClient;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeTokenConnection;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeTokenListener;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

import java.math.BigInteger;
import java.security.SecureRandom;

final class SubmitClick extends ClickCallback{
	SubmitClick(CenGameChargeActivity activit) {
		activity = activit;
	}

	@Override
	public void onViewClick(View view) {
		activity.dismissDialog();
		CenGameChargeController controller = activity.dataManager;
		// Reads the role that RoleCallback stores on the selected server; its server and game
		// provide the ids below.
		CenGameChargeGameItem.CenGameChargeRoleItem role = activity.districtView.getSelectedDistrict().role;
		int amount = activity.amountView.getSelectedAmount();
		CenGameChargeTokenListener listener = activity.chargeCallback;

		RequestParams params = CenGameChargeController.buildParams();
		params.addParam("game_id", role.server.gameItem.id);
		params.addParam("server_id", role.server.id);
		params.addParam("server_name", role.server.name);
		// user_role is left out entirely when the role has no name, rather than sent empty.
		if (!TextUtils.isEmpty(role.roleName)) {
			params.addParam("user_role", role.roleName);
		}
		// The amount goes as decimal text, for example 30 becomes "30".
		params.addParam("amount", "" + amount);
		// "N" when the game came from charge history, "Y" for a game picked from the full list.
		params.addParam("has_check_user", (role.server.gameItem instanceof CenGameChargeGameItem.CenGameChargeHistoryItem) ? "N" : "Y");
		// one-time key, sent RSA-encrypted and kept for the token response
		String seed = "GameCharge" + new BigInteger(128, new SecureRandom()).toString(16);
		// The plain digest, not the seed, is what both the encrypted parameter and the token
		// connection receive.
		String md5 = MD5.getMD5(seed);
		params.addParam("encrypt_key", ""
				+ AppUtils.encryptWithPublicKey(md5, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDRpkf4Nv1QWlhQGtDMeeBbg5yt\rg5tYj95sVI7jqDibEhpBTt89+OqLWNXwAmsFEslsBFSwYv+C65tDPVeZm/ZfWYA3\rIQd9r7mPiArf9Kj674/OhXaSv//1+dUrm1IRVvbQW+k8NrNIFPzwxzke9jQ44Hxr\rVW07m3/1lys18i7TZQIDAQAB"));
		controller.activity.showLoading();
		new CenGameChargeHttpClient(controller.activity).post(ApiUrls.gameRechargeUrl,
				params, new CenGameChargeTokenConnection(controller, md5, listener));
	}

	final CenGameChargeActivity activity;
}
