/*
 * Sits between a CustomEditText and its optional userTextWatcher. Every callback is forwarded when
 * that watcher is set, and the field's own clear-icon and state updates run at fixed points around
 * the forwarding.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.text.Editable;
import android.text.TextWatcher;

final class EditTextWatcher implements TextWatcher{
    final CustomEditText editText;

    EditTextWatcher(CustomEditText customEditText) {
        this.editText = customEditText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (editText.userTextWatcher != null) {
            editText.userTextWatcher.afterTextChanged(s);
        }
        // resetState runs only after the user watcher's afterTextChanged has returned.
        editText.resetState();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        if (editText.userTextWatcher != null) {
            editText.userTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
            int before, int count) {
        // The clear icon is updated before the user watcher is told about the change.
        editText.updateClearIcon();
        if (editText.userTextWatcher != null) {
            editText.userTextWatcher.onTextChanged(s, start, before, count);
        }
    }
}
