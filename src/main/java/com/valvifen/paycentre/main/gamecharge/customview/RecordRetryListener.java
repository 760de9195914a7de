/*
 * Retry control set after a failed record request; a tap calls requestDistricts on the view the
 * callback served.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RecordRetryListener extends ClickCallback {

    final DistrictRecordCallback host;

    RecordRetryListener(DistrictRecordCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.view.requestDistricts();
    }

}
