/*
 * Registration form for a mobile-number account with password, password repeat, SMS code and an
 * agreement checkbox. A watcher on the password field calls onPasswordChanged, which maps the
 * checker's level to a SafeLevel and its strength image. submitRegist checks the fields in a fixed
 * order and shows one toast for the first failure, or calls doRegist. The account-check and SMS
 * buttons run the same phone check before their requests, and SMS sending is throttled by
 * lastSmsTime.
 */
package com.valvifen.qihoopay.plugin.page;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.login.UserConnection;
import com.zentero.framework.util.AppUtils;

public class RegistActivity extends RootActivity {
	
	/**
	 * Milliseconds since the epoch; 0 means no code has been sent yet and turns off the resend
	 * wait.
	 */
	long lastSmsTime;
	private CustomEditText accountEdit;
	private CustomEditText pwdEdit; 
	private CustomEditText pwdRepeatEdit;
	private CustomEditText smsEdit;
	private CheckBox agreeBox;	
	private Button checkButton;
	private Button registButton;
	private Button smsButton; 
	private ImageView safeImage;

	/**
	 * Null until onCreate sets NORMAL; submitRegist reads it instead of re-rating the password.
	 */
	private SafeLevel safeLevel;
		
	private void updateSafeLevel(SafeLevel level) {
		if (safeImage == null) {
			safeImage = (ImageView) findViewById(R.id.img_safe);
			// Runs once, on first use. For a 1080 px screen at density 3: (1080 - 120) * 32 / 460
			// = 30720 / 460, which integer division makes 66 px.
			int imgheight = (int) (AppUtils.getScreenWidth(this) - AppUtils.dip2px(this, 40)) * 32 / 460;
			safeImage.getLayoutParams().height = imgheight;
		}
		// The image resource is replaced only when the level actually changes.
		if (safeLevel != level) {
			safeLevel = level;
			switch (level) {
			case NORMAL:
				safeImage.setImageResource(R.drawable.cen_img_safelv_nor);
				break;
			case LOW:
				safeImage.setImageResource(R.drawable.cen_img_safelv_low);
				break;
			case MID:
				safeImage.setImageResource(R.drawable.cen_img_safelv_mid);
				break;
			case HIGH:
				safeImage.setImageResource(R.drawable.cen_img_safelv_high);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Levels 3, 4 and 5 map to LOW, MID and HIGH; any other value, such as 2, maps to NORMAL,
	 * which submitRegist rejects.
	 */
	final void onPasswordChanged(String pwd) {
		int level = PasswordChecker.checkLevel(pwd);
		QLog.debug("RegistPage", "level = " + level);
		if (level == 3) {
			updateSafeLevel(SafeLevel.LOW);
		} else if (level == 4) {
			updateSafeLevel(SafeLevel.MID);
		} else if (level == 5) {
			updateSafeLevel(SafeLevel.HIGH);
		} else {
			updateSafeLevel(SafeLevel.NORMAL);
		}
	}

	final void submitRegist() {
		// The same phone check guards checkAccount and sendSmsCode; it tests the trimmed text with
		// isMobileNumber.
		if (TextUtils.isEmpty(accountEdit.getText()) || accountEdit.getText().toString().trim().length() < 1 || !AppUtils.isMobileNumber(accountEdit.getText().toString().trim())) {
			ToastUtils.makeToastFromResId(this, R.string.cen_regist_phone_error, Toast.LENGTH_SHORT).show();
		} else if (safeLevel == SafeLevel.NORMAL) {
			ToastUtils.makeToastFromResId(this, R.string.cen_passwrd_error, Toast.LENGTH_SHORT).show();
		} else if (AppUtils.containsChinese(pwdEdit.getText().toString().trim())) {
			ToastUtils.makeToastFromResId(this, R.string.cen_passwrd_error_chinese, Toast.LENGTH_SHORT).show();
		} else if (pwdEdit.getText().toString().trim().equals(accountEdit.getText().toString().trim())) {
			ToastUtils.makeToastFromResId(this, R.string.cen_passwrd_error_account, Toast.LENGTH_SHORT).show();
		} else if (!pwdEdit.getText().toString().trim().equals(pwdRepeatEdit.getText().toString().trim())) {
			ToastUtils.makeToastFromResId(this, R.string.cen_passwrd_error_repeat, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(smsEdit.getText().toString().trim())) {
			ToastUtils.makeToastFromResId(this, R.string.cen_smscode_hint, Toast.LENGTH_SHORT).show();
		} else if (!agreeBox.isChecked()) {
			ToastUtils.makeToastFromResId(this, R.string.cen_regist_agree_error, Toast.LENGTH_SHORT).show();
		} else {
			doRegist();
		}
	}

	private void doRegist() {
		showLoadingDialog();
		
		new UserConnection(this).register(
		  accountEdit.getText().toString().trim(), 
		  pwdEdit.getText().toString().trim(),
		  smsEdit.getText().toString().trim(), 
		  new RegistCallback(this));
	}
	
	final void checkAccount() {
		if (TextUtils.isEmpty(accountEdit.getText()) || accountEdit.getText().toString().trim().length() < 1 || !AppUtils.isMobileNumber(accountEdit.getText().toString().trim())) {
			ToastUtils.makeToastFromResId(this, R.string.cen_regist_phone_error, Toast.LENGTH_SHORT).show();
		} else {
			requestAccountCheck();
		}
	}
	
	private void requestAccountCheck() {
		showLoadingDialog();
		
		new UserConnection(this).checkAccountExist(
		  accountEdit.getText().toString().trim(), 
		  new CheckAccountCallback(this));
	}
	
	final void sendSmsCode() {
		if (TextUtils.isEmpty(accountEdit.getText()) || accountEdit.getText().toString().trim().length() < 1 || !AppUtils.isMobileNumber(accountEdit.getText().toString().trim())) {
			ToastUtils.makeToastFromResId(this, R.string.cen_regist_phone_error, Toast.LENGTH_SHORT).show();
		} else if (lastSmsTime != 0 && System.currentTimeMillis() - lastSmsTime < 2 * 60 * 1000) {
			ToastUtils.makeToastFromResId(this, R.string.cen_regist_send_ok_wait, Toast.LENGTH_SHORT).show();
		} else {
			requestSmsCode();
		}
	}
	
	private void requestSmsCode() {
		showLoadingDialog();
		
		new UserConnection(this).sendSmsCode(
		  accountEdit.getText().toString().trim(),
		  new SendSmsCallback(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
        // Works before the other fields are found, because updateSafeLevel finds its own image
        // view. Since safeLevel starts null, this sets the NORMAL image and blocks submission
        // until the password is rated.
        updateSafeLevel(SafeLevel.NORMAL);
        accountEdit = (CustomEditText)findViewById(R.id.edt_account);
        pwdEdit =(CustomEditText)findViewById(R.id.edt_pwd);
        pwdRepeatEdit =(CustomEditText)findViewById(R.id.edt_pwd_repeat);
        smsEdit =(CustomEditText)findViewById(R.id.edt_sms);
        checkButton = (Button)findViewById(R.id.btn_check);
        registButton = (Button)findViewById(R.id.btn_regist);
        smsButton = (Button)findViewById(R.id.btn_sms);
        agreeBox = (CheckBox)findViewById(R.id.cbox);
        TextView agreeText = (TextView)findViewById(R.id.tv_user_agree);
		SpannableString serviceStr = new SpannableString(getResources().getString(R.string.cen_regist_agree));
		// Colours the text from index 2 to the end opaque blue and makes the same range clickable,
		// so the string needs at least 2 characters.
		serviceStr.setSpan(new ForegroundColorSpan(0xff0000ff), 2, serviceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceStr.setSpan(new AgreementSpan(this, PayUrls.coinRulePath), 2, serviceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeText.setText(serviceStr);
		// Needed for the AgreementSpan range to receive taps.
		agreeText.setMovementMethod(LinkMovementMethod.getInstance());
		CustomTitlebar titleBar = (CustomTitlebar) findViewById(R.id.cen_titlebar);
				titleBar.setTitle(getResources().getString(R.string.cen_regist_title));
		//注册事件
		registButton.setOnClickListener(new RegistClickListener(this));
		//检测账号
		checkButton.setOnClickListener(new CheckAccountClickListener(this));
		//获取校验码
		smsButton.setOnClickListener(new SendSmsClickListener(this));
		//监听密码输入 设置密码强度
		pwdEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}
}
