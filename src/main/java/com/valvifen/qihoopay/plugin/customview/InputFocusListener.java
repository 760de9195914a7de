/*
 * When the password field gains focus, hides the system keyboard of the code field and simulates a
 * click on the password field, which opens whichever custom keyboard its click listener shows.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.util.AppUtils;

final class InputFocusListener implements View.OnFocusChangeListener {
    final MessageConfirmDialog dialog;

    InputFocusListener(MessageConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            AppUtils.hideSoftInput(this.dialog.activity, this.dialog.codeInput);
            this.dialog.passwordInput.performClick();
        }
    }
}
