/*
 * The confirm button of the password page's message dialog only dismisses that dialog; nothing
 * else on the page changes.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class QuestionConfirmListener extends ClickCallback {

    final PassWordPage page;

    QuestionConfirmListener(PassWordPage page) {
        this.page = page;
    }

    @Override
    public final void onViewClick(View view) {
        page.dismissMessageDialog();
    }
}
