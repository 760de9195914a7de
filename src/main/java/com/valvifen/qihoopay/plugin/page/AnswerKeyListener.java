package com.valvifen.qihoopay.plugin.page;

import android.view.KeyEvent;
import android.view.View;

import com.zentero.framework.util.AppUtils;

/**
 * The enter key on the answer field, the last input, closes the keyboard.
 */
final class AnswerKeyListener implements View.OnKeyListener {

    final PassWordPage page;

    AnswerKeyListener(PassWordPage page) {
        this.page = page;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                AppUtils.hideSoftInput(page);
            }
            return true;
        }
        return false;
    }
}
