/*
 * Click handler that leaves gesture-password setup: it lets the activity prepare, finishes it,
 * then has the root activity handle the risk-return path.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.zentero.framework.ui.ClickCallback;

final class GestureFinishClick extends ClickCallback {

    final CenSetGesturePwdActivity activity;

    GestureFinishClick(CenSetGesturePwdActivity a) {
        activity = a;
    }

    @Override
    public void onViewClick(View v) {
        activity.prepareFinish();
        activity.finish();
        CenRootActivity.handleRiskReturn();
    }

}
