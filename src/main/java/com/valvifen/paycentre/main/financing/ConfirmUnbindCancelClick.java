/*
 * Handles the single button of UnbindClick's cannot-unbind dialog by dismissing that dialog
 * through the parent's activity.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ConfirmUnbindCancelClick extends ClickCallback {

    final UnbindClick parent;

    ConfirmUnbindCancelClick(UnbindClick parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dismissDialog();
    }

}
