/*
 * Enables the submit button only when the typed input passes the length checks, and re-evaluates
 * them after every edit of either field.
 */
package com.valvifen.paycentre.main.captcha;

import android.text.Editable;
import android.text.TextWatcher;

final class CodeInputWatcher implements TextWatcher {

    final CenCaptchaActivity activity;

    CodeInputWatcher(CenCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean checkCode = activity.codeInput.length() >= 6; // Captcha needs at least 6 characters
        // The security answer, when asked for, needs at least 2 characters and 2 bytes
        boolean checkAnswer = !activity.securityAction.isRequired()
                || !(activity.captchaInput.length() < 2
                || activity.captchaInput.getText().toString().trim().getBytes().length < 2);
        // When isRequired is false the answer check passes at once, so captchaInput, which that
        // layout never sets, is not read. For example, the answer "a " has length 2 but trims to 1
        // byte, so it fails.
        activity.submitButton.setEnabled(checkCode && checkAnswer);
    }
}
