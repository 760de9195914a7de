/*
 * Ties the status menu rows to the bill filter. statusKeys must list the filter keys in the same
 * order as the menu rows, because the row position indexes it directly.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;
import android.widget.AdapterView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.adapter.BillStatusAdapter;

import java.util.List;

/**
 * Picking a status filters the bills by it: the title shows the status and the list loads anew.
 */
final class StatusItemClickListener implements AdapterView.OnItemClickListener {

    final BillActivity page;
    final BillStatusAdapter adapter;
    final List statusKeys;

    StatusItemClickListener(BillActivity page, BillStatusAdapter adapter, List statusKeys) {
        this.page = page;
        this.adapter = adapter;
        this.statusKeys = statusKeys;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu closes first, so it also closes when the picked status is already the current
        // one.
        page.hideOverlay();
        String status = (String) statusKeys.get(position);
        if (status.equals(page.statusFilter)) {
            return;
        }
        page.statusFilter = status;
        // Only the keys S and W get their own titles; any other key shows the all-bills title.
        if ("S".equals(status)) {
            page.titleTip.setText(R.string.bill_status_success);
        } else if ("W".equals(status)) {
            page.titleTip.setText(R.string.bill_status_wait);
        } else {
            page.titleTip.setText(R.string.bill_status_all);
        }
        page.reloadBills();
    }
}
