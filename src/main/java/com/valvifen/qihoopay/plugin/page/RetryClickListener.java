/*
 * The retry button on the bill list reloads the bills through BillActivity.reloadBills.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final BillActivity page;

    RetryClickListener(BillActivity page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.reloadBills();
    }
}
