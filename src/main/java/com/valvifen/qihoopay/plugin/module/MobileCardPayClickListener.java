package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Pays with the mobile charge card typed in, once its number and password pass the checks.
 */
final class MobileCardPayClickListener extends ClickCallback {
    final MobileCardModule module;

    MobileCardPayClickListener(MobileCardModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        String cardNum = module.cardNumInput.getText().toString().trim();
        String cardPwd = module.cardPwdInput.getText().toString().trim();
        if (module.validateCardInput(cardNum, cardPwd)) {
            module.submitCardPay(cardNum, cardPwd);
        }
    }
}
