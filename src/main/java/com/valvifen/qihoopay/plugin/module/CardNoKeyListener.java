/*
 * Lets the Enter key on the card-number field act like the pay button. On key release, a valid
 * number triggers a click, while an invalid one shows an error toast and marks the field.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.QLog;

/**
 * 
 *         Description: 银行卡输入框键盘事件
 * 
 */
final class CardNoKeyListener implements View.OnKeyListener {
	CardNoKeyListener(BankCardModule module) {
		this.module = module;
	}

	final BankCardModule module;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		QLog.debug(BankCardModule.logTag, "onkey keyCode : " + keyCode);
		// 停止操作以及点击键盘的确定键,自动弹出银行卡支付
		if (v == module.cardNoEdit && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			String bankCardNo = module.getInputCardNo();
			if (module.isCardNoValid(bankCardNo)) {
				module.payButton.performClick();
			} else {
				ToastUtils.makeToastFromResId(module.mContext, R.string.tip_error_bankcard,Toast.LENGTH_SHORT).show();
				module.cardNoEdit.showAlarm();
			}
			// Consumes the Enter release so the field does not also handle it; every other key or
			// view falls through with false.
			return true;
		}
		return false;
	}

}
