/*
 * Releasing Enter in the SMS wap phone field clicks the module's pay button, so the number is sent
 * just as it is from a tap.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter released in the phone field sends it, through the pay button.
 */
final class MsgWapPhoneKeyListener implements View.OnKeyListener {
    final MsgWapPayModule module;

    MsgWapPhoneKeyListener(MsgWapPayModule module) {
        this.module = module;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            // Here payButton may be null. Enter is then still consumed, but nothing is clicked.
            if (module.payButton != null) {
                module.payButton.performClick();
            }
            return true;
        }
        return false;
    }
}
