/*
 * Cancel entry of the More menu: it closes the action sheet shown by the index activity and does
 * nothing else.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class DismissClickListener extends ClickCallback {
    final MoreMenuClickListener parent;

    DismissClickListener(MoreMenuClickListener callback) {
        parent = callback;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.dismissActionSheet();
    }
}
