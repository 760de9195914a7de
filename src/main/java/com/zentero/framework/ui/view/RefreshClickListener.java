/*
 * Click handler that sets the layout's footer state to REFRESHING through ClickCallback's
 * onViewClick.
 */
package com.zentero.framework.ui.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RefreshClickListener extends ClickCallback {

    final RefreshViewLayout layout;

    RefreshClickListener(RefreshViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onViewClick(View v) {
        layout.setFooterState(FooterState.REFRESHING);

    }
}
