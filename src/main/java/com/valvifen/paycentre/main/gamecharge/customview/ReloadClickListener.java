/*
 * Retry control set after a failed server list request; a tap calls requestDistricts on the
 * callback's view again.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ReloadClickListener extends ClickCallback {

    final DistrictServersCallback host;

    ReloadClickListener(DistrictServersCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.view.requestDistricts();
    }

}
