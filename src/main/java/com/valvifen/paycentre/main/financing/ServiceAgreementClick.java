/*
 * Opens one service agreement. It closes the bind screen's action sheet, then starts the web page
 * intent that CenWapPayPage.createIntent builds from the agreement's title and url.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.valvifen.paycentre.main.financing.model.CenServiceAgreement;
import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.zentero.framework.ui.ClickCallback;

final class ServiceAgreementClick extends ClickCallback {

    final CenFinancingBindCardActivity activity;
    /**
     * Stored as a Parcelable but cast to CenServiceAgreement on each click, so it must be one.
     */
    final Parcelable agreement;

    ServiceAgreementClick(CenFinancingBindCardActivity activity,
            Parcelable agreement) {
        this.activity = activity;
        this.agreement = agreement;
    }

    @Override
    public void onClick(View v) {
        activity.dismissActionSheet();
        Intent intent = CenWapPayPage.createIntent(
                activity,
                ((CenServiceAgreement) agreement).title,
                ((CenServiceAgreement) agreement).url);
        activity.startActivity(intent);
    }

}
