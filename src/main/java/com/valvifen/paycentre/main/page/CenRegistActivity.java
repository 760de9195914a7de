/*
 * Runs the phone-number registration form: a phone number, a password with a strength picture, a
 * password confirmation, an SMS code and an agreement checkbox. Each button action first validates
 * the form and shows a toast for the first problem it finds. Only when every check passes does it
 * show the loading indicator and start a UserConnection call whose callback class handles the
 * reply. The strength field, set through setStrength, gates registration. Sending SMS codes is
 * throttled using lastSmsTime.
 */
package com.valvifen.paycentre.main.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;
import com.zentero.framework.login.UserConnection;
import com.zentero.framework.util.AppUtils;

public class CenRegistActivity extends CenRootActivity {
	private CenCustomEditText phoneEdit;
	private CenCustomEditText passwordEdit;
	private CenCustomEditText confirmPasswordEdit;
	private CenCustomEditText codeEdit;
	private Button submitButton;
	private Button verifyButton;
	private Button getCodeButton;
	private CheckBox agreementCheck;
	private ImageView strengthImage;
	/**
	 * Last strength passed to setStrength. It is null until onCreate sets it to NORMAL, and
	 * validateAndRegister rejects NORMAL.
	 */
	private PasswordStrength strength;
	/**
	 * Time in milliseconds of the last SMS send; 0 means no send is known, so the throttle does
	 * not apply.
	 */
	long lastSmsTime;
	
	private void setStrength(PasswordStrength strength) {
		// The image is looked up on first use, so this needs setContentView to have run first. Its
		// height is set to 32/460 of the content width, which is the screen width minus 40dp. For
		// example, a 1080px screen at 3x density gives (1080 - 120) * 32 / 460 = 66px, with
		// integer division.
		if (strengthImage == null) {
			strengthImage = ((ImageView) findViewById(2131099732));
			int displayWidth = (int) AppUtils.getScreenWidth(this);
			int realContentLayoutWidth = (int) (displayWidth - AppUtils.dip2px(this, 40.0F));
			int realHeight = realContentLayoutWidth * 32 / 460;
			strengthImage.getLayoutParams().height = realHeight;
		}
		
		// The image is changed only when the strength actually differs. Because the field starts
		// as null, the first call always sets an image.
		if (this.strength != strength) {
			this.strength = strength;
			switch (this.strength) {
				case NORMAL:
					strengthImage.setImageResource(2130837714);
					break;
				case LOW:
					strengthImage.setImageResource(2130837712);
					break;
				case MID:
					strengthImage.setImageResource(2130837713);
					break;
				case HIGH:
					// HIGH falls through into default, which only breaks, so there is no other
					// effect.
					strengthImage.setImageResource(2130837711);
				default:
					break;
			}
		}
	}

	private void updateStrength(String passwordShape) {
		int level = PasswordStrengthChecker.getStrengthLevel(passwordShape);
		QLog.debug("CenRegistPage", "level = " + level);
		// Only levels 3, 4 and 5 count as acceptable. Any other level maps to NORMAL, which blocks
		// registration.
		if (level == 3) {
			setStrength(PasswordStrength.LOW);
		} else if (level == 4) {
			setStrength(PasswordStrength.MID);
		} else if (level == 5) {
			setStrength(PasswordStrength.HIGH);
		} else {
			setStrength(PasswordStrength.NORMAL);
		}
	}
	
	final void validateAndRegister() {
		// The trimmed length check catches input that is only whitespace, which isEmpty alone
		// would let through.
		if (TextUtils.isEmpty(phoneEdit.getText()) || (phoneEdit.getText().toString().trim().length() < 1) || !AppUtils.isMobileNumber(phoneEdit.getText().toString().trim())) {
			ToastHelper.makeToast(this, getResources().getString(2131296599), Toast.LENGTH_SHORT).show();
			return;
		}
		// The checks run in a fixed order and stop at the first failure, so the user sees one
		// toast per attempt.
		if (this.strength == PasswordStrength.NORMAL) {
			ToastHelper.makeToast(this, getResources().getString(2131296589), Toast.LENGTH_SHORT).show();
			return;
		}
		if (AppUtils.isPasswordInvalid(passwordEdit.getText().toString().trim())) {
			ToastHelper.makeToast(this, getResources().getString(2131296591), Toast.LENGTH_SHORT).show();
			return;
		}
		// A password equal to the phone number is refused.
		if (passwordEdit.getText().toString().trim().equals(phoneEdit.getText().toString().trim())) {
			ToastHelper.makeToast(this, getResources().getString(2131296590), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!passwordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())) {
			ToastHelper.makeToast(this, getResources().getString(2131296592), Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			ToastHelper.makeToast(this, getResources().getString(2131296597), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!agreementCheck.isChecked()) {
			ToastHelper.makeToast(this, getResources().getString(2131296609), Toast.LENGTH_SHORT).show();
			return;
		}
		// 提交信息注册
		register();
	}
	
	/**
	 * 注册
	 */
	private void register() {
		showLoading();
		UserConnection connection = new UserConnection(this);
		connection.register(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), new RegisterCallback(this));
	}

	/**
	 * Validates the phone number the same way as registration, then asks the server whether the
	 * account already exists. VerifyCallback receives the answer.
	 */
	final void validateAndSendCode() {
		if (TextUtils.isEmpty(phoneEdit.getText()) ||
		   (phoneEdit.getText().toString().trim().length() < 1) ||
		  !AppUtils.isMobileNumber(phoneEdit.getText().toString().trim())) {
			ToastHelper.makeToast(this, getResources().getString(2131296599), Toast.LENGTH_SHORT).show();
			return;
		}

		sendCode();
	}

	private void sendCode() {
		showLoading();

		UserConnection connection = new UserConnection(this);
		connection.checkAccountExist(phoneEdit.getText().toString().trim(), new VerifyCallback(this));
	}
	
	final void validateAndRequestCode() {
		if (TextUtils.isEmpty(phoneEdit.getText()) || phoneEdit.getText().toString().trim().length() < 1 || !AppUtils.isMobileNumber(phoneEdit.getText().toString().trim())) {
			ToastHelper.makeToast(this, getResources().getString(2131296599), Toast.LENGTH_SHORT).show();
			return;
		}
		// Throttles SMS requests to one per 120000 ms, which is two minutes. For example, a retry
		// 90000 ms after the last send is refused with a toast.
		if ((lastSmsTime != 0 && System.currentTimeMillis() - lastSmsTime < 120000L)) {
			ToastHelper.makeToast(this, getResources().getText(2131296614), Toast.LENGTH_SHORT).show();
			return;
		}
		
		requestCode();
	}

	private void requestCode() {
		showLoading();

		UserConnection connection = new UserConnection(this);
		connection.sendSmsCode(phoneEdit.getText().toString().trim(), new SendCodeCallback(this));
	}

	/**
	 * The loading indicator is dismissed before leaving, so it does not outlive this screen's
	 * request.
	 */
	final void openIndex() {
		dismissLoading();
		startActivity(CenIndexTabActivity.createIntent(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903132);
		// This call comes right after setContentView so the strength image can be found, and the
		// strength starts as NORMAL until a password is rated.
		setStrength(PasswordStrength.NORMAL);

		phoneEdit = ((CenCustomEditText) findViewById(2131099714));
		passwordEdit = ((CenCustomEditText) findViewById(2131099718));
		confirmPasswordEdit = ((CenCustomEditText) findViewById(2131099733));
		codeEdit = ((CenCustomEditText) findViewById(2131099734));

		submitButton = ((Button) findViewById(2131099731));
		getCodeButton = ((Button) findViewById(2131099720));
		verifyButton = ((Button) findViewById(2131099735));

		agreementCheck = ((CheckBox) findViewById(2131099736));
		TextView agreementText = ((TextView) findViewById(2131099737));
		SpannableString content = new SpannableString(getResources().getString(2131296608));

		//设置文本颜色,字符串从pos值为2位置的值，一直到结束
		content.setSpan(new ForegroundColorSpan(Color.BLUE), 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Starting both spans at index 2 requires the
		// agreement text to be at least two characters long.
		content.setSpan(new LinkClickSpan(this, "https://pay.example/resource/html/coinrule_3g.html"), 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is needed for the click span on the agreement text to respond to
		// taps.
		agreementText.setText(content);
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());

		CenTitleBarLayout titleBarLayout = (CenTitleBarLayout) findViewById(2131099710);
		titleBarLayout.setTitle(getResources().getString(2131296616));
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		verifyButton.setOnClickListener(new VerifyClickListener(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}
}
