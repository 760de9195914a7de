/*
 * Keeps the bind button's enabled state in step with the agreement checkbox. The button is enabled
 * only while the box is checked and the activity reports its input valid.
 */
package com.valvifen.paycentre.main.financing;

import android.widget.CompoundButton;

final class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CenFinancingBindCardActivity activity;

    AgreeCheckedListener(CenFinancingBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean enable = isChecked && activity.isInputValid();
        activity.bindButton.setEnabled(enable);
    }

}
