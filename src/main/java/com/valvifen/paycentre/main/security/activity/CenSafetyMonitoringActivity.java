/*
 * Shows a security checkup screen that scores the account by its protections and lets the user
 * turn on the ones that are missing. On every resume, refreshScore rebuilds scoreLevel from a base
 * of 20, updates the payment password, security question, gesture and safety app rows, and then
 * sends message 100 to the countdown handler. The safety app row also depends on the bound
 * download service: downloadManager is null-checked before it is read there, and download state
 * changes passed to this listener refresh that row. The content observer and the service binding
 * made in onCreate are released in onDestroy.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenConstants;
import com.valvifen.paycentre.main.customview.CenArrowItemView;
import com.valvifen.paycentre.main.customview.CenCircleProgressView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadBinder;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadService;
import com.valvifen.paycentre.main.gamecenter.CenGameListItem;
import com.valvifen.paycentre.main.gamecenter.DownloadProgressListener;
import com.valvifen.paycentre.main.gamecenter.DownloadState;
import com.valvifen.paycentre.main.security.PwdStrengthHelper;
import com.valvifen.paycentre.main.security.SafetyAppDialog;
import com.valvifen.paycentre.main.security.SecurityUtils;
import com.valvifen.paycentre.main.user.CenUserInfo;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

/**
 * 安全体检页
 */
public class CenSafetyMonitoringActivity extends CenRootActivity implements DownloadProgressListener {

    CenCircleProgressView mCenCircleProgressView;
    private TextView mScoreText;
    CenArrowItemView mPayPwdView;
    CenArrowItemView mSecurityQuestionView;
    CenArrowItemView mGesturePwdView;
    CenArrowItemView mSafety360AppView;

    /**
     * offset is passed to the progress view's constructor and is reset to 10 by refreshScore.
     * scoreLevel starts at 20 and is rebuilt from that base, reaching at most 20+25+25+25+5 = 100.
     */
    int offset = 10;
    int scoreLevel = 20;
    /**
     * The same item is used to start the download and to look up its state, so the row queries the
     * entry it started.
     */
    CenGameListItem safetyApp = new CenGameListItem("360卫士", "com.qihoo360.mobilesafe");

    /**
     * refreshScore clears pending message 100 on this handler and sends it again.
     */
    final CountdownHandler mCenCountdownHandler = new CountdownHandler(this);

    private final ClickCallback mOnClickListener = new SafetyMonitoringClick(this);

    static void showSafetyAppDialog(CenSafetyMonitoringActivity activity) {
        SafetyAppDialog dialog = new SafetyAppDialog(activity);
        dialog.setOnConfirmListener(new SafetyDialogListener(activity));
        dialog.show(false);
    }

    /**
     * The helper maps the current score to a string resource id, which becomes the tip text. In
     * onCreate this runs while scoreLevel is still the initial 20.
     */
    final void showScoreLevel() {
        int i = PwdStrengthHelper.getStrengthIcon(scoreLevel);
        mScoreText.setText(i);
    }

    /**
     * Without a network only a long toast is shown and nothing starts. Otherwise the download
     * starts from the fixed URL, and the row is refreshed at once so it can show the downloading
     * state. This path reads downloadManager directly, so it needs the service to be connected.
     */
    static void downloadSafetyApp(CenSafetyMonitoringActivity activity) {
        if (!AppUtils.isNetworkAvailable(activity.getApplication())) {
            ToastHelper.makeToast(activity, activity.getString(R.string.cen_network_unavailable), Toast.LENGTH_LONG).show();
        } else {
            activity.downloadManager.startDownloadFromUrl(activity.safetyApp, CenConstants.URL_SAFETY_APP_DOWNLOAD);
            activity.updateSafetyAppItem();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress view is built in code before the layout is set, then added to the container
        // at full width and wrapped height.
        mCenCircleProgressView = new CenCircleProgressView(CenSafetyMonitoringActivity.this, offset);
        setContentView(R.layout.cen_safety_monitoring);

        CenTitleBarLayout titleView = (CenTitleBarLayout) findViewById(R.id.cen_titlebar);
        titleView.setTitle(getString(R.string.cen_title_security_safety_monitoring));

        LinearLayout container = (LinearLayout) findViewById(R.id.cen_monitoring_containter);
        container.addView(mCenCircleProgressView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCenCircleProgressView.setOnClickListener(mOnClickListener);

        mScoreText = (TextView) findViewById(R.id.cen_tips_text);
        showScoreLevel();

        mPayPwdView = (CenArrowItemView) findViewById(R.id.cen_monitoring_pay_pwd);
        mSecurityQuestionView = (CenArrowItemView) findViewById(R.id.cen_monitoring_security_question);
        mGesturePwdView = (CenArrowItemView) findViewById(R.id.cen_monitoring_gesture_pwd);
        mSafety360AppView = (CenArrowItemView) findViewById(R.id.cen_monitoring_safety_360app);

        mPayPwdView.setOnClickListener(mOnClickListener);
        mSecurityQuestionView.setOnClickListener(mOnClickListener);
        mGesturePwdView.setOnClickListener(mOnClickListener);
        mSafety360AppView.setOnClickListener(mOnClickListener);

        String mobile = CenApplication.getUserInfo().mBindMobile;
        if (AppUtils.isMobileNumber(mobile)) {
            CenArrowItemView view = (CenArrowItemView) findViewById(R.id.cen_monitoring_mobile);
            // For an 11-digit number this keeps the first three digits, replaces indices 3 to 6
            // with four stars, and keeps the last four digits from index 7 on. When isMobileNumber
            // rejects the value, the row stays as the layout defines it.
            view.setTitle3(mobile.substring(0, 3) + "****" + mobile.substring(7));
            view.setArrowVisible(false);
            view.setClickable(false);
        }

        getContentResolver().registerContentObserver(CenUserInfo.URI_USER_INFO, false, userInfoObserver);
        // Binding supplies the download binder. Also calling startService keeps the service
        // started after the unbind in onDestroy.
        bindService(new Intent(this, CenGameDownloadService.class), downloadConnection, Context.BIND_AUTO_CREATE);
        startService(new Intent(this, CenGameDownloadService.class));
    }

    /**
     * Field initialisers run when the instance is constructed, so this is ready before onCreate
     * registers it even though it is declared below. The Handler belongs to the thread that
     * constructs the activity.
     */
    private ContentObserver userInfoObserver = new SafetyMonitoringObserver(this, new Handler());

    final void refreshScore() {
        offset = 10;
        scoreLevel = 20;

        // Drops any pending message 100, so only the one sent at the end of this pass, with the
        // final score, is queued.
        mCenCountdownHandler.removeMessages(100);

        if (CenApplication.getUserInfo().mHasPayPwd) {
            mPayPwdView.setTitle2(R.string.cen_common_string_enabled);
            mPayPwdView.setClickable(false);
            mPayPwdView.setArrowVisible(false);

            // Payment password, security question and gesture each add 25. An enabled row is
            // labelled enabled and made unclickable, with its arrow hidden.
            scoreLevel += 25;
        } else {
            mPayPwdView.setTitle2(R.string.cen_common_string_disabled);
            mPayPwdView.setClickable(true);
            mPayPwdView.setArrowVisible(true);
        }

        if (CenApplication.getUserInfo().mHasSecurityQuestion) {
            mSecurityQuestionView.setTitle2(R.string.cen_common_string_enabled);
            mSecurityQuestionView.setClickable(false);
            mSecurityQuestionView.setArrowVisible(false);

            scoreLevel += 25;
        } else {
            mSecurityQuestionView.setTitle2(R.string.cen_common_string_disabled);
            mSecurityQuestionView.setClickable(true);
            mSecurityQuestionView.setArrowVisible(true);
        }

        // This also adds the gesture's 25 to scoreLevel, so it must run after the reset at the top
        // of this method.
        updateGestureItem();

        // Example: payment password and gesture enabled, no question, app not installed gives
        // 20+25+25 = 70.
        if (SecurityUtils.isSafetyAppInstalled(this)) {
            scoreLevel += 5;
        }
        updateSafetyAppItem();

        // Sent only once scoreLevel is final.
        mCenCountdownHandler.sendEmptyMessage(100);
    }

    private ServiceConnection downloadConnection = new SafetyMonitoringConnection(this);

    CenGameDownloadBinder downloadManager;

    /**
     * There are three states. Installed shows no arrow and cannot be clicked. Downloading keeps
     * the arrow but blocks clicks, so the row cannot start a second download. Otherwise the row is
     * clickable so a download can start.
     */
    final void updateSafetyAppItem() {
        if (SecurityUtils.isSafetyAppInstalled(this)) {
            mSafety360AppView.setTitle2(R.string.cen_common_string_installed);
            mSafety360AppView.setClickable(false);
            mSafety360AppView.setArrowVisible(false);
        } else {
            if (downloadManager != null
                    && downloadManager.getState(safetyApp) == DownloadState.DOWNLOADING) {
                mSafety360AppView.setTitle2(R.string.cen_common_string_downloading);
                mSafety360AppView.setClickable(false);
                mSafety360AppView.setArrowVisible(true);
            } else {
                mSafety360AppView.setTitle2(R.string.cen_common_string_uninstalled);
                mSafety360AppView.setClickable(true);
                mSafety360AppView.setArrowVisible(true);
            }
        }
    }

    /**
     * This adds 25 without resetting the score, so calling it outside refreshScore raises
     * scoreLevel above the fresh total.
     */
    final void updateGestureItem() {
        if (CenApplication.getUserInfo().mHasGesturePwd) {
            mGesturePwdView.setTitle2(R.string.cen_common_string_enabled);
            mGesturePwdView.setClickable(false);
            mGesturePwdView.setArrowVisible(false);

            scoreLevel += 25;
        } else {
            mGesturePwdView.setTitle2(R.string.cen_common_string_disabled);
            mGesturePwdView.setClickable(true);
            mGesturePwdView.setArrowVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(userInfoObserver);
        if (downloadManager != null) {
            // Detaches this activity from the binder before the binding ends.
            downloadManager.removeListener(this);
        }
        if (downloadConnection != null)
            unbindService(downloadConnection);
        super.onDestroy();
    }

    /**
     * Progress values are ignored; only state changes alter the row.
     */
    @Override
    public final void onProgress(float progress) {
    }

    @Override
    public final void onStateChanged(DownloadState state) {
        updateSafetyAppItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The score is recomputed each time the screen returns, so changes made on other security
        // screens show up.
        refreshScore();
    }
}
