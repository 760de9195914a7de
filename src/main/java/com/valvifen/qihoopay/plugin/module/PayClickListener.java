/*
 * Handles pay-button clicks on the bank card screen. With bound cards and the card-number field
 * hidden, it starts the bound-card flow; otherwise it checks the typed number and either requests
 * a location for BindLocationCallback or shows an error.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.utils.DeviceInfo;

/**
 * 
 *         Description: 支付按钮点击事件
 * 
 */
final class PayClickListener implements View.OnClickListener {
	PayClickListener(BankCardModule module) {
		this.module = module;
	}

	final BankCardModule module;

	@Override
	public void onClick(View v) {
		if (v == module.payButton) {
			// Disabled first so repeat taps cannot start a second request while this one is set
			// up.
			module.payButton.setEnabled(false);
			if (module.hasBindCards() && module.cardNoEdit.getVisibility()!=View.VISIBLE) {
				//绑卡支付
				module.startBindCardPayProcess();
				module.payButton.setEnabled(true);
			} else {
				String bankCardNo = module.getInputCardNo();
				boolean isValidate = module.isCardNoValid(bankCardNo);
				if (isValidate) {
					module.mContext.showLoadingDialog();
					DeviceInfo deviceInfo = new DeviceInfo(module.mContext);
					deviceInfo.requestLocation(new BindLocationCallback(PayClickListener.this ,bankCardNo));
				} else {
					ToastUtils.makeToastFromResId(module.mContext, R.string.tip_error_bankcard,Toast.LENGTH_SHORT).show();
					module.cardNoEdit.showAlarm();
					// An invalid number re-enables the button at once; on the valid path
					// BindLocationCallback turns it back on.
					module.payButton.setEnabled(true);
				}
			}
		}
	}
}
