/*
 * Clicking this control on the index screen's error state retries loading user state. It reaches
 * the activity through the IndexLoginCallback it was created with.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Retrying runs the activity's loadUserState path again.
 */
final class RetryClickListener extends ClickCallback {
    final IndexLoginCallback owner;

    RetryClickListener(IndexLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View v) {
        this.owner.activity.loadUserState();
    }
}
