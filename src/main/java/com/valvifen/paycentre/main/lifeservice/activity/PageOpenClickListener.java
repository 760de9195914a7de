/*
 * More menu entry that closes the action sheet and opens the page whose Intent WapPayIntentFactory
 * builds for the index activity.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.valvifen.paycentre.main.page.WapPayIntentFactory;
import com.zentero.framework.ui.ClickCallback;

final class PageOpenClickListener extends ClickCallback {
    final MoreMenuClickListener parent;

    PageOpenClickListener(MoreMenuClickListener callback) {
        parent = callback;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.dismissActionSheet();
        parent.activity.startActivity(WapPayIntentFactory.createWapPayIntent(parent.activity));
    }
}
