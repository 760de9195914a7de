/*
 * Screen where the user enters the current transaction password. The security_action intent extra,
 * 0 when absent, is kept for the step that runs after verification. The text watcher and click
 * listener installed here share mPwdInput, and the verification path reads it again later.
 */
package com.valvifen.paycentre.main.security.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;

public class CenVerifyTransactionPwdActivity extends CenRootActivity {
	/**
	 * Read from the intent in onCreate; with 0, VerifyPwdRunnable opens no follow-up screen after
	 * verification.
	 */
	int mSecurityAction = 0;

	CenCustomEditText mPwdInput ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cen_plugin_security_verify_transaction);

		mSecurityAction = getIntent().getIntExtra("security_action", 0);

		CenTitleBarLayout title = (CenTitleBarLayout) findViewById(R.id.title_layout);
		title.setTitle(getString(R.string.cen_txt_pwd_manage_verify));
		Button nextBut = (Button) findViewById(R.id.next_button);
		CenInputItemView pwdInput = (CenInputItemView) findViewById(R.id.pwd_input);
		mPwdInput = pwdInput.getEditText();
		// Input is capped at 18 characters and shown masked as a text password.
		mPwdInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(18) });
		mPwdInput.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD );
		mPwdInput.addTextChangedListener(new VerifyPwdTextWatcher(this, nextBut));
		nextBut.setOnClickListener(new VerifyPwdClickListener(this));
		// Starts disabled; VerifyPwdTextWatcher enables it at 6 or more characters.
		nextBut.setEnabled(false);
	}
	
}
