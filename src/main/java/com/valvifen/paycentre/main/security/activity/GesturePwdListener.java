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
        activity.gesturePwdView.resetPattern();
        activity.tipView.setText(activity.getString(R.string.forget_tips));
        activity.tipView
                .setTextColor(activity.getResources().getColor(R.color.cen_dark_gray));
    }

    @Override
    public void onInput(String pwd) {
        if (activity.confirming) {
            activity.gesturePwdView.resetPattern();
            if (activity.firstGesture.equals(pwd)) {
                // 第二次手势密码输入一致，调接口记录密码信息
                activity.saveGesturePwd();
            } else {
                // 第二次手势密码输入不一致，show error msg
                activity.changeGestureError();
            }
        } else {
            activity.confirming = true;
            // 清除选择状态
            activity.gesturePwdView.setIndicator((SelectionListener) null);
            activity.gesturePwdView.resetPattern();
            activity.firstGesture = pwd;
            activity.changeGestureConfirm();
        }
    }

}
