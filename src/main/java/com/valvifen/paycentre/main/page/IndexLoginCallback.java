/*
 * Completes the index screen after the user state loads. A success removes the overlay, builds the
 * tab bar and runs any pending launch target; a failure shows a retry error state.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.LaunchActionHandler;
import com.valvifen.paycentre.main.user.ResultCallback;

final class IndexLoginCallback implements ResultCallback {
    final CenIndexTabActivity activity;

    IndexLoginCallback(CenIndexTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        // The overlay has to be removed before the tab bar is set up, so the tabs are not built
        // under it.
        CenIndexTabActivity.removeOverlayView(this.activity, this.activity.contentView);
        this.activity.setupTabBar();

        // The pending launch target runs only once the tabs exist, so it can navigate to a ready
        // screen.
        LaunchActionHandler.getInstance().launchTarget(activity);
    }

    @Override
    public final void onFailure(String message) {
        // RetryClickListener reaches the activity through this callback to call loadUserState
        // again.
        this.activity.stateView.showDefaultError(new RetryClickListener(this));
    }
}
