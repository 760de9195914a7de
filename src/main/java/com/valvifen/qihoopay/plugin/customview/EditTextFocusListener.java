/*
 * Shows or hides a CustomEditText's clear icon as focus changes: gaining focus calls
 * updateClearIcon, and losing focus calls hideClearIcon.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

final class EditTextFocusListener implements View.OnFocusChangeListener{

    final CustomEditText editText;

    EditTextFocusListener(CustomEditText customEditText) {
        this.editText = customEditText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            editText.updateClearIcon();
        } else {
            editText.hideClearIcon();
        }
    }
}
