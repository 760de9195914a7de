package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Opens the login or register screen of the login module, for a result.
 */
final class LoginPageClickListener extends ClickCallback {
    final ModuleLogin module;
    final Class page;
    final int requestCode;

    LoginPageClickListener(ModuleLogin module, Class page, int requestCode) {
        this.module = module;
        this.page = page;
        this.requestCode = requestCode;
    }

    @Override
    public final void onViewClick(View v) {
        module.start(page, requestCode);
    }
}
