/*
 * Releasing Enter in the mobile charge card password field clicks the module's pay button, which
 * runs the same checks and payment as a tap.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter released in the password field pays, through the pay button.
 */
final class MobileCardPwdKeyListener implements View.OnKeyListener {
    final MobileCardModule module;

    MobileCardPwdKeyListener(MobileCardModule module) {
        this.module = module;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key-down is not consumed and only the release triggers performClick, so one press
        // gives one click.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            module.payButton.performClick();
            return true;
        }
        return false;
    }
}
