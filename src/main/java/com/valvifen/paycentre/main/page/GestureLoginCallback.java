/*
 * Connects the gesture-pattern view to the login screen. A pattern that is too short clears the
 * view and shows a hint; a finished pattern hides the hint and is sent to the activity for
 * checking.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.customview.PasswordInputListener;

final class GestureLoginCallback implements PasswordInputListener {
    final CenGestureLoginActivity activity;
    final CenGesturePassWordView view;

    GestureLoginCallback(CenGestureLoginActivity activity, CenGesturePassWordView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClear() {
        // The pattern is reset in both callbacks, so the view is ready for another attempt before
        // any reply arrives.
        view.resetPattern();
        activity.hintView.setVisibility(View.VISIBLE);
        activity.hintView.setText(activity.getString(R.string.cen_gesture_pwd_short));
    }

    @Override
    public final void onInput(String pwd) {
        activity.hintView.setVisibility(View.GONE);
        view.resetPattern();
        // checkGesture does the server verification; its reply is handled by
        // GestureVerifyCallback.
        CenGestureLoginActivity.checkGesture(activity, pwd);
    }
}
