/*
 * Lets the user draw a gesture password and send it to the server. onCreate wires the gesture
 * view, its indicator and the reset link to listeners that receive the activity. The static
 * helpers switch the tips text between normal and error states, show the cancel dialog, and post
 * the hashed gesture. The back key opens a confirm dialog instead of leaving at once.
 */
package com.valvifen.paycentre.main.security.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenConstants;
import com.valvifen.paycentre.main.customview.CenGesturePassWordView;
import com.valvifen.paycentre.main.customview.CenGestureViewIndicator;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;

/**
 * 设置手势密码
 */
public class CenSetGesturePwdActivity extends CenRootActivity {
    CenGesturePassWordView mCenGesturePassWordView;
    TextView tips_text;
    TextView reset_gesture_pwd;//重置
    /**
     * The raw gesture that submitGesturePwd reads; it must be set before that call.
     */
    String gesturePassword;//手势密码
    boolean inDrawGesturePWD = false;

    /**
     * Shows loading, then sends the same digest of a fixed prefix plus the gesture in both the
     * password and confirmation fields. reset_flag is Y when the user already has a gesture
     * password and N otherwise.
     */
    static void submitGesturePwd(CenSetGesturePwdActivity activity) {
        activity.showLoading();
        RequestParams params = new RequestParams();
        String md5 = MD5.getMD5("GESTURE_SALT_PLACEHOLDER" + activity.gesturePassword);
        params.addParam("gesture_pwd", md5);
        params.addParam("re_gesture_pwd", md5);
        params.addParam("reset_flag", CenApplication.getUserInfo().mHasGesturePwd ? "Y" : "N");
        new CenBaseHttpRequest(activity).post(CenConstants.URL_SET_GESTURE_PWD, params, new GesturePwdResponseHandler(activity));
    }

    static void showTips(CenSetGesturePwdActivity activity) {
        activity.tips_text.setText(activity.getString(R.string.cen_gesture_tips_draw));
        activity.tips_text.setTextColor(activity.getResources().getColor(R.color.cen_gesture_tips_normal));
    }

    /**
     * Switches to the error colour and reveals the reset link so the user can start the drawing
     * over.
     */
    static void showRetryTips(CenSetGesturePwdActivity activity) {
        activity.tips_text.setText(activity.getString(R.string.cen_gesture_tips_retry));
        activity.tips_text.setTextColor(activity.getResources().getColor(R.color.cen_gesture_tips_error));
        activity.reset_gesture_pwd.setVisibility(View.VISIBLE);
    }

    static void showCancelDialog(CenSetGesturePwdActivity activity) {
        activity.showTextDialog(activity.getString(R.string.cen_dialog_title), false,
                activity.getString(R.string.cen_gesture_cancel_message),
                activity.getString(R.string.cen_dialog_confirm), new GestureFinishClick(activity));
    }

    final void prepareFinish() {
        dismissDialog();
    }

    final void changeFromSettingGesturePwd() {
        ToastHelper.makeToast(this, getString(R.string.cen_gesture_set_success), Toast.LENGTH_SHORT).show();
        // After the success toast the screen closes.
        finish();
    }

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        // Only the first back event is caught and turned into the cancel dialog; repeats from a
        // held key go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showCancelDialog(this);
            return true;
        }
        return super.interceptKey(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cen_set_gesture_pwd);

        CenGestureViewIndicator gestureIndicator = (CenGestureViewIndicator) findViewById(R.id.cen_gesture_indicator);

        mCenGesturePassWordView = (CenGesturePassWordView) findViewById(R.id.cen_gesture_pwd);
        mCenGesturePassWordView.setIndicator(gestureIndicator);
        mCenGesturePassWordView.setListener(new GesturePwdListener(this));

        tips_text = (TextView) findViewById(R.id.cen_tips_text);
        reset_gesture_pwd = (TextView) findViewById(R.id.cen_reset_gesture_pwd);
        reset_gesture_pwd.setOnClickListener(new GestureResetClick(this, gestureIndicator));

        TextView gestureTitle = (TextView) findViewById(R.id.cen_image_title);
        RelativeLayout.LayoutParams gestureTitlePrarms = (RelativeLayout.LayoutParams) gestureTitle.getLayoutParams();
        // Margins scale with screen height against a 1280-pixel reference. At 1920 pixels this
        // gives a title top of 126, a title bottom of 75 and a tips top of 69.
        int width = this.getResources().getDisplayMetrics().heightPixels;
        gestureTitlePrarms.topMargin = width * 84 / 1280;
        gestureTitlePrarms.bottomMargin = width * 50 / 1280;
        gestureTitle.setLayoutParams(gestureTitlePrarms);

        RelativeLayout.LayoutParams tipsTextPrarms = (RelativeLayout.LayoutParams) tips_text.getLayoutParams();
        tipsTextPrarms.topMargin = width * 46 / 1280;
        tips_text.setLayoutParams(tipsTextPrarms);
    }
}
