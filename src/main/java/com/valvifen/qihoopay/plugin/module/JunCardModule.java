/*
 * Builds the card pay form once and sends a card pay request when the number and password pass
 * checks. submitPay checks, in order: number empty, number invalid, password empty, password
 * invalid. The first failure shows its toast, marks that field and clears the other. On success it
 * shows loading, disables the pay button and posts the request with the bank code and channel type
 * from config and no amount.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.pay.CardPayParams;
import com.valvifen.qihoopay.plugin.pay.CardPayRequest;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;

import java.util.Objects;

/**
 * 骏网卡支付模块
 */
public final class JunCardModule extends RootModule {

	public JunCardModule(MainActivity mainActivity) {
		super(mainActivity);
	}

	/*
	* UI elements
	*/
	private View rootView;// 骏网卡支付整个模块
	CustomEditText cardNoInput;// 卡号输入框
	CustomEditText cardPwdInput;// 密码输入框
	Button payButton;// 支付按钮

	// 校验输入并发起骏网卡支付
	void submitPay() {
		String cardNo = cardNoInput.getText().toString().trim();
		String cardPwd = cardPwdInput.getText().toString().trim();
		// Only the card number goes to the log; the password is masked.
		QLog.info("ModuleJunCard", "账号：" + cardNo + "；密码：******");
		boolean valid;
		if (TextUtils.isEmpty(cardNo)) {
			ToastUtils.makeToastFromResId(mContext, R.string.error_num_none, Toast.LENGTH_SHORT).show();
			cardPwdInput.resetState();
			cardNoInput.showAlarm();
			valid = false;
		} else if (!PPUtils.isValidInput(cardNo)) {
			ToastUtils.makeToastFromResId(mContext, R.string.error_num, Toast.LENGTH_SHORT).show();
			cardNoInput.showAlarm();
			cardPwdInput.resetState();
			valid = false;
		} else if (TextUtils.isEmpty(cardPwd)) {
			ToastUtils.makeToastFromResId(mContext, R.string.error_pwd_none, Toast.LENGTH_SHORT).show();
			cardNoInput.resetState();
			cardPwdInput.showAlarm();
			valid = false;
		} else if (!PPUtils.isValidInput(cardPwd)) {
			ToastUtils.makeToastFromResId(mContext, R.string.error_pwd, Toast.LENGTH_SHORT).show();
			cardNoInput.resetState();
			cardPwdInput.showAlarm();
			valid = false;
		} else {
			valid = true;
		}
		if (valid) {
			mContext.showLoadingDialog();
			// The button stays disabled while the request runs; JunCardPayResultHandler receives
			// the reply.
			payButton.setEnabled(false);
			CardPayRequest cardPayRequest = new CardPayRequest(mContext, new JunCardPayResultHandler(this, mContext));
			cardPayRequest.requestCardPay(new CardPayParams(Objects.requireNonNull(cardPayRequest), mContext.payConfig.jnCard.bankCode, null,
					mContext.payConfig.jnCard.channelType, cardNo, cardPwd)).execute();
		}
	}

	@Override
	protected View initView(float amount) {
		// Views are built on the first call only; the amount argument is not used.
		if (rootView == null) {

			rootView = LayoutInflater.from(mContext).inflate(R.layout.module_jun_card, null);
			cardNoInput = (CustomEditText) rootView.findViewById(R.id.jun_card_no);
			cardPwdInput = (CustomEditText) rootView.findViewById(R.id.jun_card_pwd);

			// Only the password field gets the key listener, while the pay button takes clicks.
			cardPwdInput.setOnKeyListener(new JunCardKeyListener(this));
			payButton = (Button) rootView.findViewById(R.id.jun_pay_immediate);
			payButton.setOnClickListener(new JunCardClickListener(this));
		}

		return rootView;
	}

	@Override
	public boolean isNeedLogin() {
		// Login is required only when the config flag is exactly "Y".
		return "Y".equals(mContext.payConfig.jnCard.needLogin);
	}
}
