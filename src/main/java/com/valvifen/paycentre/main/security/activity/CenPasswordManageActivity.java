/*
 * Shows the password management list and adjusts it to the user's state in the shared user info.
 * onResume calls updatePwdItems, which picks which pay-password, phone-password and gesture items
 * are shown. A content observer on the user info URI is registered in onCreate and removed in
 * onDestroy. Item clicks go to one shared listener and the gesture toggle to its own, while the
 * open methods start the reset, retrieve or mobile password screens. switchGesturePwd shows a
 * login panel whose result goes to PasswordManageCallback.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.CenToggleItemView;
import com.valvifen.paycentre.main.security.SecurityLoginPanel;
import com.valvifen.paycentre.main.security.SecurityUtils;
import com.valvifen.paycentre.main.user.CenUserInfo;
import com.zentero.framework.ui.ClickCallback;

/**
 *  密码管理
 */
public class CenPasswordManageActivity extends CenRootActivity {

    CenBaseItemView setPayPwdItem;

    CenBaseItemView changePayPwdItem;

    CenBaseItemView retrievePayPwdItem;

    CenBaseItemView phonePwdItem;

    CenToggleItemView gestureToggle;

    CenBaseItemView gestureItem;

    /**
     * The Handler takes the looper of the thread that creates the activity, so change
     * notifications are delivered there.
     */
    private final ContentObserver userInfoObserver = new PasswordManageObserver(
            CenPasswordManageActivity.this, new Handler());

    private final ClickCallback itemClickListener = new PasswordManageClickListener(
            CenPasswordManageActivity.this);

    /**
     * Each call builds a new panel; enable is passed straight to showDialog.
     */
    void switchGesturePwd(boolean enable) {
        SecurityLoginPanel panel = new SecurityLoginPanel(this);
        panel.setCallback(new PasswordManageCallback(this));
        panel.showDialog(enable);
    }

    /**
     * With a pay password set, the change and retrieve items replace the set item, and the phone
     * item also depends on the module switch. Without one, only the set item is shown.
     */
    final void updatePwdItems() {
        // 根据用户是否设置过支付密码动态显示不同的选项
        if (CenApplication.getUserInfo().mHasPayPwd) {
            setPayPwdItem.setVisibility(View.GONE);
            changePayPwdItem.setVisibility(View.VISIBLE);
            retrievePayPwdItem.setVisibility(View.VISIBLE);
            if (CenApplication.getUserInfo().mModuleSwitch.mIsDisplayPhonePwd) {
                phonePwdItem.setVisibility(View.VISIBLE);
                // The spacer is only ever made visible here; no branch of this method hides it.
                findViewById(R.id.cen_phone_pwd_spacer).setVisibility(View.VISIBLE);
            } else {
                phonePwdItem.setVisibility(View.GONE);
            }
        } else {
            setPayPwdItem.setVisibility(View.VISIBLE);
            changePayPwdItem.setVisibility(View.GONE);
            retrievePayPwdItem.setVisibility(View.GONE);
            phonePwdItem.setVisibility(View.GONE);
        }

        // 修改手机支付交易密码和开通手机支付交易密码安全认证页面名字
        if (CenApplication.getUserInfo().mHasPhonePayPwd) {
            // Once a phone pay password exists, the phone item takes the manage title.
            phonePwdItem.setTitle(getString(R.string.cen_security_mobile_transaction_manage_title));
        } else {
            phonePwdItem.setTitle(getString(R.string.cen_security_mobile_transaction_title));
        }

        // The toggle is set from the stored flag on every refresh, so it always mirrors the saved
        // state.
        boolean hasGesturePwd = CenApplication.getUserInfo().mHasGesturePwd;

        // 手势密码开关及其条目样式
        gestureToggle.setToggled(hasGesturePwd);
        if (hasGesturePwd) {
            // The flag values 2 and 34 are passed to applyLayoutFlags as they stand; the reset
            // item is shown only when a gesture password exists.
            gestureToggle.applyLayoutFlags(2);
            gestureItem.setVisibility(View.VISIBLE);
        } else {
            gestureToggle.applyLayoutFlags(34);
            gestureItem.setVisibility(View.GONE);
        }
    }

    protected final void openMobilePwd() {
        final Intent intent = new Intent();
        intent.setClass(CenPasswordManageActivity.this, CenMobileTransactionPwdActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.cen_layout_password_manage);
        CenTitleBarLayout titlebar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
        titlebar.setTitle(getString(R.string.cen_security_manage_password_title));

        setPayPwdItem = (CenBaseItemView) findViewById(R.id.cen_set_trasaction_pwd);
        setPayPwdItem.setOnClickListener(itemClickListener);
        changePayPwdItem = (CenBaseItemView) findViewById(R.id.cen_reset_trasaction_pwd);
        changePayPwdItem.setOnClickListener(itemClickListener);
        retrievePayPwdItem = (CenBaseItemView) findViewById(R.id.cen_retrieve_trasaction_pwd);
        retrievePayPwdItem.setOnClickListener(itemClickListener);
        phonePwdItem = (CenBaseItemView) findViewById(R.id.cen_mobile_transaction_password);
        phonePwdItem.setOnClickListener(itemClickListener);

        gestureToggle = (CenToggleItemView) findViewById(R.id.cen_set_gesture_pwd);
        gestureToggle.setOnClickListener(new PasswordManageToggleListener(
                CenPasswordManageActivity.this));
        gestureItem = (CenBaseItemView) findViewById(R.id.cen_reset_gesture_pwd);
        gestureItem.setOnClickListener(itemClickListener);

        // false means only changes to this exact URI notify, not changes to its descendants.
        getContentResolver().registerContentObserver(CenUserInfo.URI_USER_INFO, false,
                userInfoObserver);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the observer does not outlive the activity.
        getContentResolver().unregisterContentObserver(userInfoObserver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so that changes made in screens opened from here show on
        // return.
        updatePwdItems();
    }

    protected final void openResetPayPwd() {
        startActivity(new Intent(CenPasswordManageActivity.this,
                CenResetTransactionPwdActivity.class));
    }

    protected final void openRetrievePayPwd() {
        // Users with a security question get the in-app retrieve screen; the others are sent to
        // the wap pay flow.
        if (CenApplication.getUserInfo().mHasSecurityQuestion) {
            startActivity(new Intent(CenPasswordManageActivity.this,
                    CenRetrieveTransactionPwdActivity.class));
        } else {
            SecurityUtils.openWapPay(this);
        }
    }
}
