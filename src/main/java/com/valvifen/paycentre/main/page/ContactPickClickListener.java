/*
 * Opens the system contact picker over phone numbers so the user can fill the charge number from a
 * contact. The picked row comes back through the activity's onActivityResult.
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

final class ContactPickClickListener extends ClickCallback {
    final CenMobileChargeActivity activity;

    ContactPickClickListener(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        try {
            // Request code 1 is the value the activity must match in onActivityResult to recognise
            // this pick.
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            // Starting the picker can throw, for example ActivityNotFoundException when no app
            // handles ACTION_PICK. The error is logged and a toast is shown, so the page stays
            // usable.
            QLog.error("CenMobileChargeActivity", e);
            ToastUtils.makeToastFromResId(activity.getApplicationContext(), R.string.cen_contact_pick_error,
                    Toast.LENGTH_LONG).show();
        }
    }
}
