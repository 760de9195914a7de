/*
 * Reacts to the payment result. After a success it offers to open the game if its package is
 * installed, or to download it otherwise. A failed payment shows nothing.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.pay.PayResultCallback;
import com.zentero.framework.util.AppUtils;

final class InstallCheckListener implements PayResultCallback {
	final CenGameChargeActivity activity;

	InstallCheckListener(CenGameChargeActivity CenGameChargeActivity) {
		this.activity = CenGameChargeActivity;
	}

	@Override
	public final void onResult(boolean success) {
		// The two checks are separate, so the installed state is queried twice. A package
		// installed between the two calls could make both dialogs show.
		if ((success)&& (AppUtils.isPackageInstalled(this.activity.getApplicationContext(),
						this.activity.districtView.getSelectedDistrict().gameItem.packageName))) {
			activity.showTextDialogWithTwoButtons(
					activity.getString(R.string.cen_kind_warm),
					true,
					activity.getString(R.string.cen_pay_success_hint,
							activity.districtView.getSelectedDistrict().gameItem.name),
					activity.getString(R.string.cen_open_app), new LaunchAppClick(this),
					activity.getString(R.string.cen_cancel), new DialogCancelClick(this));
		}
		if ((success) && (!AppUtils.isPackageInstalled(activity.getApplicationContext(),
				activity.districtView.getSelectedDistrict().gameItem.packageName))) {
			activity.showTextDialogWithTwoButtons(
					activity.getString(R.string.cen_kind_warm),
					true,
					activity.getString(R.string.cen_pay_success_hint_notinstalled,
							activity.districtView.getSelectedDistrict().gameItem.name),
					activity.getString(R.string.cen_download), new DownloadAppClick(this),
					activity.getString(R.string.cen_cancel), new DialogDismissClick(this));
		}
	}
}
