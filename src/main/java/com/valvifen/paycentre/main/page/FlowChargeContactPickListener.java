/*
 * Click handler that opens a contact picker over phone-number rows for the flow-charge form. If no
 * app can handle the pick, the exception is logged and a toast built from the application context
 * reports that contacts could not be opened.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.ui.ClickCallback;

/*

 点击了通讯录Button一栏可选择通讯录的
  */
final class FlowChargeContactPickListener extends ClickCallback {

    final CenMyDiscountFlowChargeDetailActivity activity;

    FlowChargeContactPickListener(CenMyDiscountFlowChargeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent();

        intent.setAction("android.intent.action.PICK");

        intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        try {
            // Request code 1 must match the code the activity checks when the picked contact comes
            // back to onActivityResult.
            this.activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            QLog.error("CenMyDiscountFlowChargeDetailActivity", e);
            ToastUtils.makeToastFromResId(this.activity.getApplicationContext(), R.string.cen_contact_open_error, Toast.LENGTH_LONG).show();
        }
    }
}
