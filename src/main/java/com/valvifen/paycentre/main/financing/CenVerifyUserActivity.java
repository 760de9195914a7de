/*
 * Identity-check screen that runs before card binding. It shows any name and ID number passed in,
 * masked, lets the user edit them when allowed, optionally asks for a password, and posts the
 * values to the verify-user endpoint. The static helpers take the activity as an argument:
 * refreshStatus decides whether confirm is enabled, authenticateVerify sends the request with
 * VerifyServiceCallback, and showServices closes this screen and opens the bind-card page with a
 * list. The masked strings are kept so an untouched field can be told apart from an edited one.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenUrls;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;

/**
 * 验证个人身份，通过后进入绑卡页面
 */
public class CenVerifyUserActivity extends CenRootActivity {
	/**
	 * Read from the launch intent and echoed into both the verify request and the bind-card
	 * intent.
	 */
	String productId;
	String companyId;
	
	/**
	 * Original unmasked values from the intent; they are sent in place of the mask when the user
	 * leaves a field unchanged.
	 */
	String userName;
	String certNum;
	boolean requirePwd;
	boolean canModifyUserInfo;
	
	CenCustomEditText userNameInput;
	CenCustomEditText certNumInput;
	CenCustomEditText passwordInput;
	Button confirmButton;
	
	/**
	 * Masks shown in the inputs. They stay empty when no value was passed in, which makes
	 * refreshStatus validate that field normally.
	 */
	String maskedUserName = "";
	String maskedCertNum = "";
	
	/**
	 * The extra keys set here must match the ones onCreate reads back.
	 */
	public static Intent newIntent(Context context, String userName,
			String certNum, boolean requirePwd, boolean canModifyUserInfo,
			String productId, String companyId) {
		Intent ret = new Intent(context, CenVerifyUserActivity.class);
		ret.putExtra("product_id", productId);
		ret.putExtra("company_id", companyId);
		ret.putExtra("user_name", userName);
		ret.putExtra("cert_num", certNum);
		ret.putExtra("require_pwd", requirePwd);
		ret.putExtra("can_modify_user_info", canModifyUserInfo);
		return ret;
	}
	
	static void refreshStatus(CenVerifyUserActivity activity) {
		// A field that still equals its mask counts as valid without any check, so an unedited
		// masked name or ID passes. An edited name needs at least 2 characters and must pass
		// isValidName; an edited ID must pass isValidIdNumber. When editing is off, only the
		// password rule below applies.
		if (activity.canModifyUserInfo) {
			String name = activity.userNameInput.getText().toString().trim();
			// 内容与脱敏显示不同（已被修改）时才校验
			if ((TextUtils.isEmpty(activity.maskedUserName) || !activity.maskedUserName.equals(name))
					&& (name.length() < 2 || !AppUtils.isValidName(name))) {
				activity.confirmButton.setEnabled(false);
				return;
			}
			String cert = activity.certNumInput.getText().toString().trim();
			if ((TextUtils.isEmpty(activity.maskedCertNum) || !activity.maskedCertNum.equals(cert))
					&& !AppUtils.isValidIdNumber(cert)) {
				activity.confirmButton.setEnabled(false);
				return;
			}
		}
		// passwordInput is assigned only when requirePwd is true, so it is read only behind that
		// flag.
		if (activity.requirePwd && TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
			activity.confirmButton.setEnabled(false);
		} else {
			activity.confirmButton.setEnabled(true);
		}
	}
	
	static void showServices(CenVerifyUserActivity activity, ArrayList list) {
		// Sets RESULT_OK and finishes this screen before starting the bind-card page, so it is not
		// left in the back stack behind it.
		activity.setResult(RESULT_OK);
		activity.finish();
		activity.startActivity(CenFinancingBindCardActivity.createIntent(activity, list, activity.productId, activity.companyId));
	}
	
	static void authenticateVerify(CenVerifyUserActivity activity) {
		activity.showLoading();
		RequestParams params = new RequestParams();
		String name = activity.userNameInput.getText().toString().trim();
		// 未修改时提交原始值而非脱敏后的值
		params.addParam("user_name", activity.maskedUserName.equals(name) ? activity.userName : name);
		String cert = activity.certNumInput.getText().toString().trim();
		params.addParam("cert_num", activity.maskedCertNum.equals(cert) ? activity.certNum : cert);
		if (activity.requirePwd) {
			// Only the MD5 hash of the trimmed password is sent.
			params.addParam("password", MD5.getMD5(activity.passwordInput.getText().toString().trim()));
		}
		params.addParam("source", "buy");
		params.addParam("company_id", activity.companyId);
		params.addParam("product_id", activity.productId);
		new CenBaseHttpRequest(activity).post(CenUrls.FINANCING_VERIFY_USER, params, new VerifyServiceCallback(activity));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cen_verify_user_page);
		
		((CenTitleBarLayout) findViewById(R.id.cen_page_title)).setTitle("验证个人身份");
		
		Intent intent = getIntent();
		productId = intent.getStringExtra("product_id");
		companyId = intent.getStringExtra("company_id");
		userName = intent.getStringExtra("user_name");
		certNum = intent.getStringExtra("cert_num");
		requirePwd = intent.getBooleanExtra("require_pwd", false);
		// When the extras are missing, the defaults are no password field and editable name and ID
		// fields.
		canModifyUserInfo = intent.getBooleanExtra("can_modify_user_info", true);
		
		userNameInput = ((CenInputItemView) findViewById(R.id.pbc_input_user_name)).getEditText();
		userNameInput.setEnabled(canModifyUserInfo);
		userNameInput.setClearEnabled(canModifyUserInfo);
		if (!TextUtils.isEmpty(userName)) {
			// Replaces the first character with '*'; for example, "Abc" becomes "*bc".
			maskedUserName = userName.replaceFirst(userName.substring(0, 1), "*");
			userNameInput.setText(maskedUserName);
		}
		// The watcher is attached after setText, so filling in the mask does not trigger it.
		userNameInput.addTextChangedListener(textWatcher);
		
		CenInputItemView certNumInputView = (CenInputItemView) findViewById(R.id.pbc_input_cert_num);
		certNumInput = certNumInputView.getEditText();
		certNumInput.setEnabled(canModifyUserInfo);
		certNumInput.setClearEnabled(canModifyUserInfo);
		if (!TextUtils.isEmpty(certNum)) {
			int certNumLen = certNum.length();
			StringBuilder sb = new StringBuilder(certNumLen);
			// Keeps the first six characters and stars every later one, so the length is
			// unchanged; an 18-character number shows 6 characters followed by 12 stars.
			sb.append(certNum.substring(0, 6));
			for (int i = 6; i < certNumLen; i++) {
				sb.append('*');
			}
			maskedCertNum = sb.toString();
			certNumInput.setText(maskedCertNum);//只显示前6位
		}
		certNumInput.addTextChangedListener(textWatcher);
		
		// Locked fields get the not-editable color.
		if (!canModifyUserInfo) {
			userNameInput.setTextColor(getResources().getColor(R.color.cen_not_edit_color));
			certNumInput.setTextColor(getResources().getColor(R.color.cen_not_edit_color));
		}
		
		if (requirePwd) {
			CenInputItemView passwordInputView = (CenInputItemView) findViewById(R.id.pbc_input_password);
			passwordInputView.setVisibility(View.VISIBLE);
			passwordInput = passwordInputView.getEditText();
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordInput.addTextChangedListener(textWatcher);
			certNumInputView.applyLayoutFlags(1);
		}
		
		confirmButton = (Button) findViewById(R.id.pbc_next_btn);
		confirmButton.setOnClickListener(new VerifyNextListener(this));
	}
	
	/**
	 * Created with the instance, so it already exists when onCreate attaches it to the inputs.
	 */
	private TextWatcher textWatcher = new VerifyTextWatcher(this);
}
