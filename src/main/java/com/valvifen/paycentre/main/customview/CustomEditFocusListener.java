/*
 * Focus handler for CenCustomEditText: losing focus hides its clear icon, and gaining focus calls
 * updateClearIcon, the same refresh its text watcher uses.
 */
package com.valvifen.paycentre.main.customview;

import android.view.View;

final class CustomEditFocusListener implements View.OnFocusChangeListener {

    final CenCustomEditText editText;

    CustomEditFocusListener(CenCustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            editText.hideClearIcon();
        } else {
            editText.updateClearIcon();
        }
    }
};
