/*
 * Focus handler for CenSandwichEditText's EditText: losing focus hides the clear icon, and gaining
 * focus calls updateClearIcon, the same refresh the text watcher uses.
 */
package com.valvifen.paycentre.main.customview;

import android.view.View;

/**
 * CenSandwichEditText中EditText的焦点监听器
 */
final class SandwichFocusListener implements View.OnFocusChangeListener {
        final CenSandwichEditText editText;

        SandwichFocusListener(CenSandwichEditText editText) {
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
