/*
 * Text watcher for CenSandwichEditText's EditText in which only onTextChanged acts, calling
 * updateClearIcon after every edit so the clear icon appears or hides with the text; the before
 * and after hooks are empty.
 */
package com.valvifen.paycentre.main.customview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * CenSandwichEditText中EditText的文本监听器
 */
final class SandwichTextWatcher implements TextWatcher {
    final CenSandwichEditText editText;

    SandwichTextWatcher(CenSandwichEditText editext) {
        this.editText = editext;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {
        editText.updateClearIcon();
    }

}
