/*
 * Opens the district panel as an overlay. It detaches the shared refreshLayout from any earlier
 * parent and shows loading until the selected game has servers. It then refreshes the adapter and
 * hands the layout to showOverlay.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

final class ExpandClickListener extends ClickCallback {
    final CenGameChargeDistrictItemView view;

    ExpandClickListener(CenGameChargeDistrictItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // An Android view may have only one parent, so the layout is removed before the overlay
        // adds it again.
        if (view.refreshLayout.getParent() != null) {
            ((ViewGroup) view.refreshLayout.getParent())
                    .removeView(view.refreshLayout);
        }
        if (view.findGameItem(view.selectedItem).hasServers()) {
            view.refreshLayout.showContent();
        } else {
            view.refreshLayout.showLoading();
        }
        view.districtAdapter.notifyDataSetChanged();
        // The panel height is the screen height divided by 2.5; for example, 2000 px gives 800.
        view.activity.showOverlay(view.refreshLayout,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (AppUtils.getScreenHeight(view.getContext()) / 2.5f)), true);
    }

}
