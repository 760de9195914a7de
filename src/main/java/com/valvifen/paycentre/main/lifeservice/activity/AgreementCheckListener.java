/*
 * Ties the submit button's enabled state to the agreement toggle in CenLSBusinessActivity:
 * checking the toggle enables the button and unchecking disables it.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.widget.Button;
import android.widget.CompoundButton;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CenLSBusinessActivity owner;

    final Button button;

    AgreementCheckListener(CenLSBusinessActivity activity, Button b) {
        owner = activity;
        button = b;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.setEnabled(isChecked);
    }
}
