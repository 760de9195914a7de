/*
 * Implements onDismiss by hiding the held activity's actionSheetView and clearing its showing
 * flag, then calling onActionSheetHidden, which thus already sees the flag as false.
 */
package com.valvifen.paycentre;

import android.view.View;

import com.valvifen.paycentre.main.customview.ActionSheetDismissListener;

/**
 * 隐藏actionsheet
 */
final class ViewHideListener implements ActionSheetDismissListener {

    final CenRootActivity activity;

	ViewHideListener(CenRootActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onDismiss() {
        activity.actionSheetView.setVisibility(View.GONE);
        activity.setActionSheetShowing(false);
        activity.onActionSheetHidden();
    }
}
