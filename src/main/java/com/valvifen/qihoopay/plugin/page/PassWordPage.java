/*
 * Lets the user set a payment password together with a security question and answer, in one of two
 * modes picked from the intent's user data. With a non-empty bound phone, the submit button reads
 * next step and requestSmsCode can open an SMS code dialog. Otherwise a login-password field is
 * shown and the button reads confirm. The static helpers take the page and share its fields: the
 * inputs, smsDialog and confirmButton. cancelAndFinish sets RESULT_CANCELED, and the two report
 * methods broadcast a flag before calling it.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.valvifen.qihoopay.plugin.customview.MessageConfirmDialog;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.json.model.QCOINModel;
import com.valvifen.qihoopay.plugin.json.model.UserModel;
import com.valvifen.qihoopay.plugin.pay.SendSmsCodeRequest;
import com.valvifen.qihoopay.plugin.pay.SetPwdPayRequest;
import com.valvifen.qihoopay.plugin.pay.SmsCodeMode;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.util.AppUtils;

/**
* 修改/设置密码页面
* 
*/
public class PassWordPage extends RootActivity {
	static final String TAG = PassWordPage.class.getSimpleName();
	UserModel userModel;// 登录用户信息
	QCOINModel qcoinModel;// Q币信息，可能为null
	CustomEditText pwdInput; // 密码
	CustomEditText repwdInput; // 确认密码
	CustomEditText loginPwdInput; // 登录密码
	CustomEditText answerInput; // 答案
	MessageConfirmDialog smsDialog; // 短信验证码
	String logName; // 用户绑定的360账户用户名
	String bindPhone; // 绑定手机号
	/**
	 * Stays null when the intent carries no user model; every check compares against bindphone, so
	 * null behaves like logpwd.
	 */
	private PwdSetupMode mode; // 密码设置场景
	/**
	 * Passed to each new MessageConfirmDialog as the length of the code.
	 */
	int smsCodeLength = 6; // 短信验证码长度，默认6位
	int pwdMaxLength = 7; // 密码最大长度，默认7位
	TextView confirmButton; // 提交按钮
	TextView questionLabel; // 提示问题

	final JsonCallback setPwdCallback = new SetPwdCallback(this,this, false, false);
	final JsonCallback smsCallback = new SmsRequestCallback(this,this, true, false);
	final JsonCallback qcoinCallback = new PayResultCallback(this,this);

	/**
	 * 请求结束后关闭弹框并恢复提交按钮
	 */
	static void restoreConfirmState(final PassWordPage page) {
		// Closes both dialogs and re-enables confirmButton so the user can submit again.
		page.dismissLoadingDialog();
		page.dismissMessageDialog();
		page.confirmButton.setEnabled(true);
	}

	/**
	 * 清除所有输入框的错误状态，并标记指定输入框
	 */
	static void highlightInput(final PassWordPage page, final CustomEditText target) {
		// loginPwdInput is null in bindphone mode, and the null checks also cover any field not
		// yet looked up; target itself must be non-null.
		if (page.loginPwdInput != null) {
			page.loginPwdInput.resetState();
		}
		if (page.pwdInput != null) {
			page.pwdInput.resetState();
		}
		if (page.repwdInput != null) {
			page.repwdInput.resetState();
		}
		if (page.answerInput != null) {
			page.answerInput.resetState();
		}
		target.showAlarm();
	}

	/**
	 * 向绑定手机发送短信验证码，并弹出验证码输入框
	 */
	static void requestSmsCode(final PassWordPage page, final String password, final String question,
			final String answer) {
		QLog.debug(TAG, "clickSetPwdBindPhone, bindphone is : " + page.bindPhone);
		// The request is built first but executed last, after the dialog holds it as its
		// controller and the countdown has started.
		AsyncRequest request = new SendSmsCodeRequest(page, page.smsCallback)
				.requestSendSmsCode(page.bindPhone, SmsCodeMode.set_qcoin_paypwd);
		QLog.verbose(TAG, "changeamt.reqestSendSMSCode");
		// Any earlier dialog is dismissed and replaced, so only one code dialog exists at a time.
		if (page.smsDialog != null) {
			page.smsDialog.dismiss();
		}
		page.smsDialog = new MessageConfirmDialog(page, page.smsCodeLength);
		page.smsDialog.setOnDismissListener(new SmsDialogCloseListener());
		// The confirm listener receives the password, question and answer entered now, so they
		// travel with the code the user types later.
		page.smsDialog.setConfirmCallback(new MessageConfirmListener(page, password, question, answer));
		page.smsDialog.setSmsController(request);
		page.smsDialog.reset();
		MessageConfirmDialog.prepare();
		page.smsDialog.showMaskedPhone(true, page.bindPhone);
		page.smsDialog.show();
		page.smsDialog.startCountdown();
		request.execute();
		ToastUtils.makeToastFromResId(page, R.string.requesting_sms, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示加载框并提交密码设置请求
	 */
	static void submitPassword(final PassWordPage page, final String credential, final String password,
			final String question, final String answer) {
		// The loading dialog goes up before the request runs; setPwdCallback receives the reply.
		page.showLoadingDialog();
		new SetPwdPayRequest(page, page.setPwdCallback).requestSetPwd(credential, password, question, answer).execute();
	}

	/**
	 * 验证码弹框显示时停止倒计时并允许重新发送
	 */
	static void stopSmsCountdown(final PassWordPage page) {
		// Does nothing when no dialog exists or the dialog has been closed.
		if (page.smsDialog != null && page.smsDialog.isShowing()) {
			page.smsDialog.stopCountdown();
			page.smsDialog.enableGetCode();
		}
	}

	/**
	 * 弹出安全问题选择框
	 */
	static void showQuestionChooser(final PassWordPage page) {
		RelativeLayout chooserLayout = new RelativeLayout(page);
		ListView questionList = new ListView(page);
		questionList.setCacheColorHint(page.getResources().getColor(R.color.qihoo_pay_plugin_color_transparent));
		questionList.setDivider(page.getResources().getDrawable(R.drawable.qihoo_pay_plugin_img_divider));
		questionList.setDividerHeight(AppUtils.dip2px(page.getApplicationContext(), 0.5f));
		// The rows come from SetPwdPayRequest.QUESTIONS, the same array whose first entry is the
		// default label set in onCreate; the item click listener also receives the adapter.
		SafeQuestionAdapter adapter = new SafeQuestionAdapter(page, page, SetPwdPayRequest.QUESTIONS);
		questionList.setAdapter(adapter);
		questionList.setOnItemClickListener(new QuestionItemClickListener(page, adapter));
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		chooserLayout.addView(questionList, lparams);
		// The list is centered in a RelativeLayout and shown through showDialog, with a confirm
		// button handled by QuestionConfirmListener.
		page.showDialog(page.getString(R.string.choose_setsafe_question), true, chooserLayout,
				page.getString(R.string.qihoo_pay_frame_dialog_confirm), new QuestionConfirmListener(page));
	}

	/**
	 * 清空密码输入框，以便重新输入
	 */
	final void clearPasswordInput() {
		pwdInput.setText("");
		repwdInput.setText("");
	}

	@Override
	public final boolean onCustomKeyDown(final int keyCode, final KeyEvent event) {// 监听后退按钮
		boolean isHandled = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK :
				// Only the first key-down event acts, so holding back does not run cancelAndFinish
				// again; repeated events return false.
				if (event.getRepeatCount() == 0) {
					cancelAndFinish();
					isHandled = true;
				}
				break;
			default :
				break;
		}
		return isHandled;
	}

	public final void cancelAndFinish() {
		// Every path through this method reports RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
		finish();
	}

	/*
	 * 通知设置Q币支付密码无效，并关闭当前页面
	 */
	public final void reportInvalidPwdAndFinish() {
		dismissMessageDialog();
		Bundle bundle = new Bundle();
		// The flag goes out by broadcast, and then the page closes as cancelled.
		bundle.putBoolean("invalid_qcoin_setpwd", true);
		sendResultBroadcast(bundle);
		cancelAndFinish();
	}

	/*
	 * 设置Q币支付密码成功但支付失败，通知后关闭当前页面
	 */
	public final void reportPayFailAndFinish() {
		final Bundle bundle = new Bundle();
		// Even after the password was set, the page closes with RESULT_CANCELED, so this outcome
		// is carried only by the broadcast flag.
		bundle.putBoolean("qcoin_setok_payfail", true);
		sendResultBroadcast(bundle);
		cancelAndFinish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_page);
		Intent intent = getIntent();
		userModel = intent.getParcelableExtra("usermode");
		qcoinModel = intent.getParcelableExtra("qcoinmode");
		if (qcoinModel != null) {
			QLog.debug(TAG, "qcoin model, bank code is : " + qcoinModel.bankCode);
			QLog.debug(TAG, "qcoin model, channel type is : " + qcoinModel.channelType);
			QLog.debug(TAG, "qcoin model, balance is : " + qcoinModel.balance);
			QLog.debug(TAG, "qcoin model, haspaypwd is : " + qcoinModel.hasPayPwd);
		}
		if (userModel != null) {
			logName = userModel.logName;
			bindPhone = userModel.bindPhone;
			QLog.debug(TAG, "getData, mLogName is : " + logName);
			QLog.debug(TAG, "getData, mBindPhone is : " + bindPhone);
			// A null or empty bound phone selects logpwd mode.
			if (!TextUtils.isEmpty(bindPhone)) {
				mode = PwdSetupMode.bindphone;
			} else {
				mode = PwdSetupMode.logpwd;
			}
		} else {
			QLog.debug(TAG, "getData, UserMode is null.");
		}
		if (!TextUtils.isEmpty(logName)) {
			TextView nameLabel = (TextView) findViewById(R.id.pp_360account);
			// 设置包含部分样式信息（不同颜色）的文字
			String text1 = getString(R.string.bind_card_view_acount);
			// Only the name is colored: a 3-character label and the name "abc" give a span from 3
			// to 6.
			int start = text1.length();
			int end = start + logName.length();
			String text2 = logName;
			SpannableStringBuilder ssb = new SpannableStringBuilder(text1 + text2);
			ForegroundColorSpan cslu = new ForegroundColorSpan(getResources()
					.getColor(R.color.qihoo_pay_plugin_font_userinfo));
			ssb.setSpan(cslu, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nameLabel.setText(ssb);
		}
		// A null mode, caused by a missing user model, takes the else branch here and below.
		if (mode == PwdSetupMode.bindphone) {
			TextView infoLabel = (TextView) findViewById(R.id.pp_bindphone);
			infoLabel.setVisibility(View.VISIBLE);
			((CustomEditText) findViewById(R.id.pp_login_pwd)).setVisibility(View.GONE);
			// Keeps the first 3 characters and characters 7 to 10 and masks the rest, so
			// "12345678901" shows as "123****8901"; the substring bounds assume at least 11
			// characters.
			infoLabel.setText("绑定手机:"
					+ bindPhone.substring(0, 3)
					+ "****"
					+ bindPhone.substring(7, 11));
		} else {
			// Only this branch assigns loginPwdInput, so it stays null in bindphone mode.
			loginPwdInput = (CustomEditText) findViewById(R.id.pp_login_pwd);
			loginPwdInput.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.pp_bindphone)).setVisibility(View.GONE);
		}
		// 初始化输入控件
		// 密码
		pwdInput = (CustomEditText) findViewById(R.id.pp_pwd);
		repwdInput = (CustomEditText) findViewById(R.id.pp_repwd);
		// 问题
		LinearLayout questionLayout = (LinearLayout) findViewById(R.id.pp_setquestion_ll);
		answerInput = (CustomEditText) findViewById(R.id.pp_answer);
		answerInput
				.setOnKeyListener(new AnswerKeyListener(this));
		// 提交按钮
		confirmButton = (TextView) findViewById(R.id.pp_confirm);
		// 标题栏
		CustomTitlebar titlebar = (CustomTitlebar) findViewById(R.id.pp_titlebar);
		titlebar.setBackListener(new PwdTitlebarListener(this));
		/******************* 问题下拉框 *******************/
		int arrowId = AppUtils.generateViewId();
		RelativeLayout secretQuestLayout = new RelativeLayout(PassWordPage.this);
		secretQuestLayout.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_edittext_nor);
		ImageView questionArrow = new ImageView(this);
		questionArrow.setId(arrowId);
		questionArrow.setEnabled(true);
		questionArrow.setImageResource(R.drawable.qihoo_pay_plugin_img_qcoin_question_drowdown);
		questionArrow.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_qcoin_answer_selector);
		questionArrow.setOnClickListener(new QuestionDropdownListener(this));
		questionArrow.setPadding(AppUtils.dip2px(this, 11.5f),
				AppUtils.dip2px(this, 14.5f), AppUtils.dip2px(this, 11.5f),
				AppUtils.dip2px(this, 14.5f));
		RelativeLayout.LayoutParams lparams1 = new RelativeLayout.LayoutParams(
				this.getResources().getDimensionPixelSize(
						R.dimen.qcoin_img_acount_width),
				this.getResources().getDimensionPixelSize(R.dimen.edit_height));
		lparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		lparams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		secretQuestLayout.addView(questionArrow, lparams1);

		questionLabel = new TextView(PassWordPage.this);
		questionLabel.setTextSize(textSize);
		questionLabel.setGravity(Gravity.CENTER_VERTICAL);
		questionLabel.setTextColor(getResources().getColor(R.color.qihoo_pay_plugin_font_bankcard_num));
		questionLabel.setPadding(AppUtils.dip2px(this, 4.0f),
				0, 0, 0);
		questionLabel
				.setText(SetPwdPayRequest.QUESTIONS[0]);
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lparams.addRule(RelativeLayout.LEFT_OF, arrowId);
		secretQuestLayout.addView(questionLabel, lparams);

		// The row gets the same edit_height as the arrow, and both are centered vertically in one
		// line.
		questionLayout.addView(secretQuestLayout, new LayoutParams(
				LayoutParams.MATCH_PARENT, this.getResources()
						.getDimensionPixelSize(R.dimen.edit_height)));
		// 不同场景设置
		if (mode == PwdSetupMode.bindphone) {
			confirmButton.setText(getString(R.string.next_step));
			confirmButton
					.setOnClickListener(new SetPwdSubmitListener(this));
		} else {
			confirmButton.setText(getString(R.string.confirm_commit));
			confirmButton
					.setOnClickListener(new ModifyPwdSubmitListener(this));
		}

	}

}
