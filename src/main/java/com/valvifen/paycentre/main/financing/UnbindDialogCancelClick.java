/*
 * Cancel button of UnbindClick's unbind confirmation. It only closes the dialog, so the card stays
 * bound and no request is made.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class UnbindDialogCancelClick extends ClickCallback {

    final UnbindClick parent;

    UnbindDialogCancelClick(UnbindClick parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dismissDialog();
    }

}
