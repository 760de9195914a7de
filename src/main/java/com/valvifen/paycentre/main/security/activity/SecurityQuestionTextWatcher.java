/*
 * Re-evaluates whether the security question next button is enabled after each text change it
 * watches.
 */
package com.valvifen.paycentre.main.security.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class SecurityQuestionTextWatcher implements TextWatcher {
	final CenSetSecurityQuestionActivity activity;

	SecurityQuestionTextWatcher(CenSetSecurityQuestionActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		Button button = activity.nextButton;
		boolean enabled;
		// All three parts must hold: when securityAction is 1 the answer needs at least 6
		// characters, and both the answer and the confirm field need length 2, or 2+ bytes after
		// trimming, so one Chinese character (3 UTF-8 bytes) passes.
		if ((activity.securityAction != 1 || activity.answerEdit.length() >= 6) && (activity.answerEdit
						.length() >= 2 || activity.answerEdit
						.getText().toString()
						.trim().getBytes().length >= 2)
				&& (activity.confirmAnswerEdit.length() >= 2 || activity.confirmAnswerEdit
						.getText().toString().trim().getBytes().length >= 2)) {
			enabled = true;
		} else {
			enabled = false;
		}
		button.setEnabled(enabled);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
