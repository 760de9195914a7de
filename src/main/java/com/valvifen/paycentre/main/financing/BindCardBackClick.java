package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BindCardBackClick extends ClickCallback {

    final CenFinancingBindCardActivity activity;

    BindCardBackClick(CenFinancingBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The back action goes through onCaptchaSuccess on the bind-card activity.
        activity.exitBindCard();
    }

}
