/*
 * Opens the charge screen from the main page's charge row. It passes the charge app key from the
 * manifest meta-data and the current user's qid and cookies, and waits for a result under request
 * code 1002.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.CenApplication;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

final class ChargeClickListener extends ClickCallback {
    final CenMainPageAdapter adapter;

    ChargeClickListener(CenMainPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onViewClick(View view) {
        // The app key is read from the manifest meta-data under this name.
        String qcoinChargeAppKey =
                AppUtils.getMetaData(adapter.context, "com.valvifen.paycentre.qcoincharge");
        Intent intent = new Intent(adapter.context, CenChargeActivity.class);
        intent.putExtra("appkey", qcoinChargeAppKey);
        intent.putExtra("qid", CenApplication.getUserInfo().mQid);
        intent.putExtra("qcookie", CenApplication.getUserInfo().mQCookie);
        intent.putExtra("tcookie", CenApplication.getUserInfo().mTCookie);
        // ChargeSuccessListener finishes the charge screen with result 1 after a successful
        // payment.
        adapter.pageHost.startActivityForResult(intent, 1002);
    }
}
