/*
 * Restarts gesture entry from the first step, undoing what the first drawing set up. It clears
 * inDrawGesturePWD and the stored pattern, restores the blue new-gesture prompt and hides the
 * reset button. It then cancels the indicator's state and reattaches the indicator.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenGestureViewIndicator;
import com.zentero.framework.ui.ClickCallback;

final class GestureResetClick extends ClickCallback {

    final CenSetGesturePwdActivity activity;
    final CenGestureViewIndicator indicator;

    GestureResetClick(CenSetGesturePwdActivity a, CenGestureViewIndicator i) {
        activity = a;
        indicator = i;
    }

    @Override
    public void onViewClick(View v) {
        activity.inDrawGesturePWD = false;
        activity.tips_text.setText(R.string.input_new_gesture_password);
        activity.tips_text.setTextColor(activity.getResources().getColor(R.color.cen_blue));
        activity.gesturePassword = "";
        activity.reset_gesture_pwd.setVisibility(View.INVISIBLE);
        indicator.onCancel();
        activity.mCenGesturePassWordView.setIndicator(indicator);
    }

}
