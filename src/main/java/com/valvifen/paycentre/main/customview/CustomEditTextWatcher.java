/*
 * Text watcher for CenCustomEditText in which only onTextChanged acts, calling updateClearIcon
 * after every edit so the clear icon follows the text; the before and after hooks are empty.
 */
package com.valvifen.paycentre.main.customview;

import android.text.Editable;
import android.text.TextWatcher;

final class CustomEditTextWatcher implements TextWatcher {
    final CenCustomEditText editText;
    
    CustomEditTextWatcher(CenCustomEditText editext){
        this.editText = editext;
    }
    
    @Override
    public final void afterTextChanged(Editable arg0) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        editText.updateClearIcon();
    }
}
