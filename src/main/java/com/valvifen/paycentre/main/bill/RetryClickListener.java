/*
 * When clicked, reloads the whole bill list from page 1; BillBaseFragment attaches it to its error
 * view.
 */
package com.valvifen.paycentre.main.bill;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final BillBaseFragment fragment;

    RetryClickListener(BillBaseFragment billBaseFragment) {
        this.fragment = billBaseFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.reloadData();
    }

}
