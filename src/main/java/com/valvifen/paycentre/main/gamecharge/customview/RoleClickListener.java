/*
 * Applies a tap on a district row. Tapping the current selection only closes the overlay.
 * Otherwise the server becomes the view's selectedDistrict, onDistrictChanged runs, the title
 * shows the server name and the overlay closes.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.view.View;

import com.valvifen.paycentre.main.customview.GameItemListener;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeServer;
import com.zentero.framework.ui.ClickCallback;

final class RoleClickListener extends ClickCallback {

    final DistrictAdapter adapter;
    final CenGameChargeServer item;

    RoleClickListener(DistrictAdapter adapter, CenGameChargeServer item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.view.selectedDistrict == item) {
            adapter.view.activity.hideOverlay();
        } else {
            // Assigned before onDistrictChanged runs, so the view already holds the new server
            // when the handler is called.
            adapter.view.selectedDistrict = item;
            GameItemListener listener = adapter.view.handler;
            listener.onDistrictChanged();
            adapter.view.setTitle5(adapter.view.selectedDistrict.name);
            adapter.view.activity.hideOverlay();
        }
    }

}
