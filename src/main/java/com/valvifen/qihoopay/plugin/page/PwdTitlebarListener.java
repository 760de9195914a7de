/*
 * The title bar's back button on the password page calls cancelAndFinish instead of just
 * finishing.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class PwdTitlebarListener implements View.OnClickListener {

    final PassWordPage page;

    PwdTitlebarListener(PassWordPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.cancelAndFinish();
    }
}
