/*
 * Drives the two-step gesture-password entry on the setup screen. The first drawing is stored in
 * gesturePassword and inDrawGesturePWD is set. The second drawing is compared with it and either
 * submitted or answered with retry tips. onClear resets the pattern and restores the grey hint
 * text.
 */
package com.valvifen.paycentre.main.security.activity;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.PasswordInputListener;
import com.valvifen.paycentre.main.customview.SelectionListener;

final class GesturePwdListener implements PasswordInputListener {

    final CenSetGesturePwdActivity activity;

    GesturePwdListener(CenSetGesturePwdActivity a) {
        activity = a;
    }

    @Override
    public void onClear() {
        activity.mCenGesturePassWordView.resetPattern();
        activity.tips_text.setText(activity.getString(R.string.forget_tips));
        activity.tips_text
                .setTextColor(activity.getResources().getColor(R.color.cen_dark_gray));
    }

    @Override
    public void onInput(String pwd) {
        // On the confirming pass the pattern is cleared before comparing, so the view is already
        // blank if the user must retry.
        if (activity.inDrawGesturePWD) {
            activity.mCenGesturePassWordView.resetPattern();
            if (activity.gesturePassword.equals(pwd)) {
                // 第二次手势密码输入一致，调接口记录密码信息
                CenSetGesturePwdActivity.submitGesturePwd(activity);
            } else {
                // 第二次手势密码输入不一致，show error msg
                CenSetGesturePwdActivity.showRetryTips(activity);
            }
        } else {
            activity.inDrawGesturePWD = true;
            // 清除选择状态
            activity.mCenGesturePassWordView.setIndicator((SelectionListener) null);
            // The first pattern is cleared from the view but kept in gesturePassword, which the
            // confirming pass compares against.
            activity.mCenGesturePassWordView.resetPattern();
            activity.gesturePassword = pwd;
            CenSetGesturePwdActivity.showTips(activity);
        }
    }

}
