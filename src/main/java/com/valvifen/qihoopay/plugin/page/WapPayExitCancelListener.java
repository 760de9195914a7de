/*
 * Declining the exit question on the wap pay page only dismisses that dialog, leaving the payment
 * page open.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class WapPayExitCancelListener extends ClickCallback {

    final WapPayPage page;

    WapPayExitCancelListener(WapPayPage page) {
        this.page = page;
    }

    @Override
    public final void onViewClick(View view) {
        page.dismissMessageDialog();
    }
}
