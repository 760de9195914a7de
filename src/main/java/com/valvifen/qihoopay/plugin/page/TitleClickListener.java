/*
 * A tap on the bill page's title opens the status menu through the static
 * BillActivity.showStatusMenu.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {

    final BillActivity page;

    TitleClickListener(BillActivity page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        BillActivity.showStatusMenu(page);
    }
}
