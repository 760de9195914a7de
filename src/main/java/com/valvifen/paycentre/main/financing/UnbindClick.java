/*
 * Handles the unbind menu item for the selected card. After closing the action sheet, it shows a
 * one-button notice when the card cannot be unbound. Otherwise it shows a two-button confirmation
 * that leads to ConfirmUnbindOkClick or UnbindDialogCancelClick.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class UnbindClick extends ClickCallback {

    final CenFinancingBankcardsActivity activity;

    UnbindClick(CenFinancingBankcardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissActionSheet();
        // selectedCard is set by SelectBankcardClick before the menu opens, so this checks the
        // card whose menu was shown.
        if (!activity.selectedCard.canUnbind) {
            activity.showTextDialog(activity.getString(R.string.cen_finacing_unbindcard), true,
                    activity.getString(R.string.cen_finacing_unbind_too_much),
                    activity.getString(R.string.cen_msg_button_i_know),
                    new ConfirmUnbindCancelClick(this));
        } else {
            activity.showTextDialogWithTwoButtons(
                    activity.getString(R.string.cen_finacing_unbindcard), true,
                    activity.getString(R.string.cen_finacing_unbind_warning),
                    activity.getString(R.string.cen_msg_button_unbind_immediately),
                    new ConfirmUnbindOkClick(this), 
                    activity.getString(R.string.cen_msg_button_no_unbind),
                    new UnbindDialogCancelClick(this));
        }
    }
    
}
