/*
 * Runs a multi-page account flow inside one activity: login, phone or email registration, and a
 * three-step password recovery. It moves between pages by toggling the visibility of nested
 * layouts. onCreate reads launch options from the intent extras, finds every layout and page view,
 * hands each view the shared controller and picks the starting page through it. Back presses, from
 * the hardware key or the top back arrows, go through goBack, which checks which layout is visible
 * and either shows an earlier page or finishes. Results from the page views arrive through the
 * success and failure listener methods and are passed on to the subclass.
 */
package com.qihoo360.accounts.payplugin.ui.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.api.core.auth.ClientAuthKey;
import com.qihoo360.accounts.api.core.model.AccountInfo;
import com.qihoo360.accounts.base.config.AccountConfig;
import com.qihoo360.accounts.base.exception.AccountException;
import com.qihoo360.accounts.base.util.AccountUtils;
import com.qihoo360.accounts.payplugin.ui.helper.UiHelper;
import com.qihoo360.accounts.payplugin.ui.v.FindPwdByMobileCaptchaView;
import com.qihoo360.accounts.payplugin.ui.v.FindPwdByMobileSavePwdView;
import com.qihoo360.accounts.payplugin.ui.v.FindPwdByMobileView;
import com.qihoo360.accounts.payplugin.ui.v.FailureListener;
import com.qihoo360.accounts.payplugin.ui.v.LoginView;
import com.qihoo360.accounts.payplugin.ui.v.PageController;
import com.qihoo360.accounts.payplugin.ui.v.RegisterDownSmsCaptchaView;
import com.qihoo360.accounts.payplugin.ui.v.RegisterDownSmsView;
import com.qihoo360.accounts.payplugin.ui.v.RegisterEmailActiveView;
import com.qihoo360.accounts.payplugin.ui.v.RegisterEmailView;
import com.qihoo360.accounts.payplugin.ui.v.RegisterUpSmsView;
import com.qihoo360.accounts.payplugin.ui.v.SuccessListener;
import com.qihoo360.accounts.payplugin.ui.v.ViewHelper;
import com.valvifen.qihoopay.plugin.R;

/**
 * Subclasses supply only handleSuccess and handleFailure; the listener entry points are final, so
 * every result reaches those two methods.
 */
public abstract class AddAccountActivity extends Activity implements View.OnClickListener, SuccessListener, FailureListener {

	/**
	 * One controller instance is given to every page view in onCreate, so all pages share it for
	 * navigation and for capability checks such as supportsUpSms.
	 */
	PageController controller = new ActivityController(AddAccountActivity.this);

	/**
	 * Cleared in onCreate when the low byte of the add_email extra is non-zero; stays true
	 * otherwise, including when the extra is absent (default 0xFF00).
	 */
	boolean showEmail = true;

	/**
	 * Cleared in onCreate when the low byte of add_email_type is non-zero.
	 */
	boolean showEmailType = true;

	/**
	 * Set only when the low byte of add_mobile_type is non-zero and the device passes the mobile
	 * support check.
	 */
	boolean needMobileCheck = false;

	/**
	 * Bit flags from the intent, where the low byte (mask 0xFF) and the high byte (mask 0xFF00)
	 * are tested separately. For addType, the default 255 sets only the low byte, so the login
	 * page opens first. A value such as 0xFF00 starts at registration and makes back from the SMS
	 * pages close the activity.
	 */
	private int addType, addMobileType, addEmailType, addEmail;

	String initUser;

	ClientAuthKey authInfo;

	private View loginLayout,

	// 注册
	registerLayout, registerEmailLayout, // 通过邮箱注册的TAB

	// 发送短信的TAB
	registerUpSmsLayout,

	// 接收短信的TAB
	registerDownSmsLayout, registerDownSmsCaptchaLayout,

	// 邮箱激活TAB
	registerEmailActiveLayout,

	// 找回密码
	findPwdLayout, findPwdStep1Layout, findPwdStep2Layout, findPwdStep3Layout;

	// 登陆页面
	LoginView loginView;

	// 发送短信页面
	private RegisterUpSmsView registerUpSmsView;

	// 接收短信页面
	RegisterDownSmsView registerDownSmsView;

	private RegisterEmailView registerEmailView;

	RegisterDownSmsCaptchaView registerDownSmsCaptchaView;

	RegisterEmailActiveView registerEmailActiveView;

	// 找回密码 第一步 输入账号
	FindPwdByMobileView findPwdByMobileView;

	// 找回密码 第二步 验证验证码
	FindPwdByMobileCaptchaView findPwdByMobileCaptchaView;

	// 找回密码 第三部 设置密码
	private FindPwdByMobileSavePwdView findPwdByMobileSavePwdView;

	private TextView titleText;

	private ViewHelper sessionHelper;

	/**
	 * Read once in onCreate; showPage and goBack both require it, together with
	 * controller.supportsUpSms(), before they use the send-SMS page.
	 */
	private boolean hasAccountCheck = false;

	AccountConfig config;

	/**
	 * 返回键作逻辑判断
	 */
	private void goBack() {
		// The SMS captcha page steps back to the receive-SMS page (index 3).
		if (registerDownSmsCaptchaLayout.getVisibility() == View.VISIBLE) {
			showPage(3);
			return;
		}
		// On the email activation page the controller steps back once. If the view's static
		// back-to-login flag is set, it steps back again, clears the flag and returns to the login
		// page.
		if (registerEmailActiveLayout.getVisibility() == View.VISIBLE) {
			controller.onBack();
			if (RegisterEmailActiveView.isBackToLogin()) { // 从注册邮箱返回到初始化页面
				controller.onBack();
				RegisterEmailActiveView.setBackToLogin(false);
				showPage(0);
				return;
			}
		}
		// Reached on the activation page when the flag is unset; controller.onBack() runs again
		// here, so this path calls it twice before showing the email registration page (index 1).
		if (registerEmailActiveLayout.getVisibility() == View.VISIBLE) {
			controller.onBack();
			if (!RegisterEmailActiveView.isBackToLogin()) { // 从验证邮件返回注册邮箱页面
				showPage(1);
				return;
			}
		}
		// From here the branches test inner pages before their containers. showPage makes
		// registerLayout or findPwdLayout visible along with one inner page, so checking a
		// container first would catch every inner case.
		if (registerEmailLayout.getVisibility() == View.VISIBLE) {
			showPage(3);
		} else if (registerUpSmsLayout.getVisibility() == View.VISIBLE && ((addType & 0xFF00) != 0)) { // 单通 退回则直接关掉
			finish();
		} else if (registerUpSmsLayout.getVisibility() == View.VISIBLE && ((addType & 0xFF) != 0)) {
			showPage(0);
		} else if (registerDownSmsLayout.getVisibility() == View.VISIBLE && hasAccountCheck && controller.supportsUpSms()) {
			showPage(2);
		} else if (registerDownSmsLayout.getVisibility() == View.VISIBLE && ((addType & 0xFF00) != 0)) {
			finish();
		} else if (registerDownSmsLayout.getVisibility() == View.VISIBLE && ((addType & 0xFF) != 0)) {
			showPage(0);
		} else if (registerLayout.getVisibility() == View.VISIBLE) { // 注册界面退回到初始化界面
			showPage(0);
		} else if (findPwdStep3Layout.getVisibility() == View.VISIBLE) { // 向导第三步退回到第二步
			showPage(7);
		} else if (findPwdStep2Layout.getVisibility() == View.VISIBLE) { // 向导第二步退回到第一步
			showPage(6);
		} else if (findPwdStep1Layout.getVisibility() == View.VISIBLE) { // 向导第一步退回到登陆页面
			showPage(0);
		} else if (findPwdLayout.getVisibility() == View.VISIBLE) { // 向导背面退回到初始化化面
			showPage(0);
		} else if (loginLayout.getVisibility() == View.VISIBLE) { // 登陆页面退出Activity
			finish();
		}
	}

	/**
	 * 显示哪一个界面
	 */
	private void showPage(int pageIndex) {
		// Every layout is hidden first, so each index ends with only the layouts it names visible;
		// an index outside 0 to 8 leaves all of them hidden.
		loginLayout.setVisibility(View.GONE);
		registerLayout.setVisibility(View.GONE);
		registerDownSmsLayout.setVisibility(View.GONE);
		registerDownSmsCaptchaLayout.setVisibility(View.GONE);
		registerEmailLayout.setVisibility(View.GONE);
		registerEmailActiveLayout.setVisibility(View.GONE);
		registerUpSmsLayout.setVisibility(View.GONE);
		findPwdLayout.setVisibility(View.GONE);
		findPwdStep1Layout.setVisibility(View.GONE);
		findPwdStep2Layout.setVisibility(View.GONE);
		findPwdStep3Layout.setVisibility(View.GONE);
		if (pageIndex == 0) { // 初始化界面
			loginLayout.setVisibility(View.VISIBLE);
		} else if (pageIndex == 1) { // 邮箱注册界面
			registerLayout.setVisibility(View.VISIBLE);
			registerEmailLayout.setVisibility(View.VISIBLE);
		} else if (pageIndex == 2) { // 手机发送短信界面
			// Without the account check or up-SMS support, the request is redirected through the
			// controller to index 3, the receive-SMS page, and this branch itself leaves every
			// layout hidden.
			if (hasAccountCheck && controller.supportsUpSms()) {
				registerLayout.setVisibility(View.VISIBLE);
				registerUpSmsLayout.setVisibility(View.VISIBLE);
			} else {
				controller.switchPage(3);
			}
		} else if (pageIndex == 3) { // 手机接收短信界面
			registerLayout.setVisibility(View.VISIBLE);
			registerDownSmsLayout.setVisibility(View.VISIBLE);
			// The email-registration button is looked up in the controller's container and is only
			// ever hidden here; nothing in this method makes it visible again.
			TextView button = (TextView) controller.getContainer().findViewById(R.id.register_email_button);
			if (!controller.supportsEmailRegister()) { // 不支持邮箱注册时隐藏该按钮
				button.setVisibility(View.GONE);
			}
		} else if (pageIndex == 4) { // 手机输入从服务器发送的短信验证码界面
			registerLayout.setVisibility(View.VISIBLE);
			registerDownSmsCaptchaLayout.setVisibility(View.VISIBLE);
		} else if (pageIndex == 5) { // 注册邮箱确认邮件
			registerLayout.setVisibility(View.VISIBLE);
			registerEmailActiveLayout.setVisibility(View.VISIBLE);
		} else if (pageIndex == 6) { // 找回密码第一步
			findPwdLayout.setVisibility(View.VISIBLE);
			findPwdStep1Layout.setVisibility(View.VISIBLE);
		} else if (pageIndex == 7) { // 找回密码第二步
			findPwdLayout.setVisibility(View.VISIBLE);
			findPwdStep2Layout.setVisibility(View.VISIBLE);
		} else if (pageIndex == 8) { // 找回密码第三步
			findPwdLayout.setVisibility(View.VISIBLE);
			findPwdStep3Layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The AccountInfo is passed unchanged to the subclass hook; onFailure does the same with
	 * handleFailure.
	 */
	@Override
	public final void onSuccess(AccountInfo ft) {
		handleSuccess(ft);
	}

	@Override
	public final void onFailure(AccountInfo ft) {
		handleFailure(ft);
	}

	public abstract void handleSuccess(AccountInfo fromToken);

	public abstract void handleFailure(AccountInfo fromToken);

	/**
	 * Android applies the transition only when it directly follows the finish call; the closing
	 * screen slides out to the right.
	 */
	@Override
	public void finish() {
		super.finish();
		super.overridePendingTransition(R.anim.qihoo_pay_frame_activity_anim_push_right_in,
				R.anim.qihoo_pay_frame_activity_anim_push_right_out);
	}

	/**
	 * Uses the same right-slide transition when a started child activity is closed by request
	 * code.
	 */
	@Override
	public void finishActivity(int requestCode) {
		super.finishActivity(requestCode);
		super.overridePendingTransition(R.anim.qihoo_pay_frame_activity_anim_push_right_in,
				R.anim.qihoo_pay_frame_activity_anim_push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qihoo_accounts_top_back: // 返回
			goBack();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qihoo_accounts_payplugin_add_account_activity);
		// A missing intent or missing extras fall back to an empty Bundle, so every getInt below
		// returns its default.
		Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
		if (bundle == null) {
			bundle = new Bundle();
		}

		hasAccountCheck = UiHelper.isAccountCheckEnabled(AddAccountActivity.this);
		addType = bundle.getInt("add_type", 255);
		initUser = bundle.getString("init_user");
		
		// The defaults of 65280 (0xFF00) leave the low bytes zero, so showEmail and showEmailType
		// stay true and needMobileCheck stays false.
		addEmail = bundle.getInt("add_email", 65280);
		addEmailType = bundle.getInt("add_email_type", 65280);
		addMobileType = bundle.getInt("add_mobile_type", 65280);
		
		if ((addEmail & 0xFF) != 0) {
			showEmail = false;
		}
		if ((addEmailType & 0xFF) != 0) {
			showEmailType = false;
		}
		// Requesting the mobile check on a device that fails isMobileSupported aborts creation
		// with an AccountException before any views are looked up.
		if ((addMobileType & 0xFF) != 0) {
			if (!AccountUtils.isMobileSupported(AddAccountActivity.this)) {
				throw new AccountException();
			}
			needMobileCheck = true;
		}
		String clientAuthFrom = bundle.getString("client_auth_from");
		String clientAuthSignKey = bundle.getString("client_auth_sign_key");
		String clientAuthCryptKey = bundle.getString("client_auth_crypt_key");
		// The three client auth strings are passed as read; any missing extra arrives as null.
		authInfo = new ClientAuthKey(clientAuthFrom, clientAuthSignKey, clientAuthCryptKey);
		config = new AccountConfig();
		config.moduleName = "qihoo360_accounts_ui";

		loginLayout = findViewById(R.id.qihoo_accounts_login);

		// 注册滑动TAB页面
		registerLayout = findViewById(R.id.qihoo_accounts_register);

		// 找回密码页面
		findPwdLayout = findViewById(R.id.qihoo_accounts_findpwd_view);

		// Inner tabs are looked up under their container so the ids resolve inside registerLayout;
		// the password steps below are found the same way under findPwdLayout.
		registerUpSmsLayout = registerLayout.findViewById(R.id.qihoo_accounts_register_up_sms_layout); // 手机注册发送短信TAB
		registerDownSmsLayout = registerLayout.findViewById(R.id.qihoo_accounts_register_down_sms_layout); // 手机注册接收短信TAB
		registerDownSmsCaptchaLayout = registerLayout
				.findViewById(R.id.qihoo_accounts_register_down_sms_captcha_layout); // 手机注册接收验证码TAB
		registerEmailLayout = registerLayout.findViewById(R.id.qihoo_accounts_register_email_layout); // 邮箱注册输入邮箱TAB
		registerEmailActiveLayout = registerLayout.findViewById(R.id.qihoo_accounts_register_email_active_layout); // 邮箱注册邮箱激活码确认TAB

		// 找回密码分三步，分别是输入帐户界面、激活码验证界面和重置密码界面
		findPwdStep1Layout = findPwdLayout.findViewById(R.id.qihoo_accounts_findpwd_step1_layout); // 找回密码第一步
		findPwdStep2Layout = findPwdLayout.findViewById(R.id.qihoo_accounts_findpwd_step2_layout); // 找回密码第二步
		findPwdStep3Layout = findPwdLayout.findViewById(R.id.qihoo_accounts_findpwd_step3_layout); // 找回密码第三步

		// 登陆页面
		loginView = (LoginView) loginLayout.findViewById(R.id.login_view);
		// Every page view receives the same controller instance, and each one is released in
		// onDestroy.
		loginView.setController(controller);

		// 接收短信注册
		registerDownSmsView = (RegisterDownSmsView) registerDownSmsLayout.findViewById(R.id.register_down_sms_view);
		registerDownSmsView.setController(controller);

		// 接收短信验证码注册
		registerDownSmsCaptchaView = (RegisterDownSmsCaptchaView) registerDownSmsCaptchaLayout
				.findViewById(R.id.register_down_sms_captcha_view);
		registerDownSmsCaptchaView.setController(controller);

		// 通过邮箱进行普通账户的注册输入邮箱页面
		registerEmailView = (RegisterEmailView) registerEmailLayout.findViewById(R.id.register_email);
		registerEmailView.setController(controller);

		// 邮箱注册激活邮箱页面
		registerEmailActiveView = (RegisterEmailActiveView) registerEmailActiveLayout
				.findViewById(R.id.register_email_active_view);
		registerEmailActiveView.setController(controller);

		// 发送短信注册
		registerUpSmsView = (RegisterUpSmsView) registerUpSmsLayout.findViewById(R.id.register_up_sms_view);
		registerUpSmsView.setController(controller);

		// 找回密码 第一步 输入账号
		findPwdByMobileView = (FindPwdByMobileView) findPwdStep1Layout.findViewById(R.id.findpwd_by_mobile_view);
		findPwdByMobileView.setController(controller);

		// 找回密码 第二步 输入激活码
		findPwdByMobileCaptchaView = (FindPwdByMobileCaptchaView) findPwdStep2Layout
				.findViewById(R.id.findpwd_by_mobile_captcha_view);
		findPwdByMobileCaptchaView.setController(controller);

		// 找回密码 第三部 设置密码
		findPwdByMobileSavePwdView = (FindPwdByMobileSavePwdView) findPwdStep3Layout
				.findViewById(R.id.findpwd_by_mobile_savePwd);
		findPwdByMobileSavePwdView.setController(controller);

		// 默认显示哪一个界面
		if ((addType & 0xFF) != 0) {
			controller.switchPage(0);
		} else if ((addType & 0xFF00) != 0) {
			// Registration starts at the send-SMS page (2) when the controller supports it, and at
			// the receive-SMS page (3) otherwise.
			if (controller.supportsUpSms()) {
				controller.switchPage(2);
			} else {
				controller.switchPage(3);
			}
		}

		loginView.findViewById(R.id.qihoo_accounts_top_back).setOnClickListener(this); // 返回箭头
		registerLayout.findViewById(R.id.qihoo_accounts_top_back).setOnClickListener(this); // 返回箭头
		findPwdLayout.findViewById(R.id.qihoo_accounts_top_back).setOnClickListener(this); // 返回箭头
		// The title is set only on the password recovery header.
		titleText = (TextView) findPwdLayout.findViewById(R.id.qihoo_accounts_top_title);
		titleText.setText(R.string.qihoo_accounts_findpwd_by_mobile_title);
	}

	@Override
	protected void onDestroy() {
		// The view fields are assigned only partway through onCreate, so each is null-checked
		// before release. The session helper is released through UiHelper before the framework
		// teardown.
		if (loginView != null) {
			loginView.release();
		}
		if (registerDownSmsView != null) {
			registerDownSmsView.release();
		}
		if (registerUpSmsView != null) {
			registerUpSmsView.release();
		}
		if (registerEmailView != null) {
			registerEmailView.release();
		}
		if (registerDownSmsCaptchaView != null) {
			registerDownSmsCaptchaView.release();
		}
		if (registerEmailActiveView != null) {
			registerEmailActiveView.release();
		}
		if (findPwdByMobileView != null) {
			findPwdByMobileView.release();
		}
		if (findPwdByMobileCaptchaView != null) {
			findPwdByMobileCaptchaView.release();
		}
		if (findPwdByMobileSavePwdView != null) {
			findPwdByMobileSavePwdView.release();
		}
		UiHelper.release(sessionHelper);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval = false;
		// On the login page the key falls through to default handling. Elsewhere goBack handles
		// it, and returning true marks the event as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && loginLayout.getVisibility() != View.VISIBLE) {
			goBack();
			retval = true;
		} else {
			retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Opening another activity slides to the left, the mirror of the finish transition.
		super.startActivityForResult(intent, requestCode);
		super.overridePendingTransition(R.anim.qihoo_pay_frame_activity_anim_push_left_in,
				R.anim.qihoo_pay_frame_activity_anim_push_left_out);
	}
}
