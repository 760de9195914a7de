/*
 * Hands each click on its view to MyUnBindCardPage.startUnbind, passing the page it was built
 * with.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class UnbindClickListener implements android.view.View.OnClickListener {

    final MyUnBindCardPage page;

    UnbindClickListener(MyUnBindCardPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        MyUnBindCardPage.startUnbind(page);
    }
}
