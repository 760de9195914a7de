/*
 * Handles the enter button on the last guide page. It records that the guide was shown and
 * replaces the guide with the add-accounts screen, with no transition animation.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.common.CenClientStatePrefs;

final class GuideEnterClickListener extends com.zentero.framework.ui.ClickCallback {
    final CenGuideActivity activity;

    GuideEnterClickListener(CenGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // The flag is saved before leaving, so it is stored even though the activity finishes
        // right after.
        CenClientStatePrefs.setGuideShown(activity, true);
        Intent intent = CenAddAccountsActivity.createIntent(activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.finish();
        // Zero for both animations turns off the exit transition; FLAG_ACTIVITY_NO_ANIMATION only
        // covers the start.
        activity.overridePendingTransition(0, 0);
    }
}
