/*
 * Settings screen with a push toggle, a password-exemption row and a second toggle backed by the
 * gesture-locus preference. onCreate registers a content observer on the user-info URI, and
 * onDestroy unregisters it. The observer is built at construction with a Handler on the
 * constructing thread. updatePasswordItem finds the row the first time it is needed, then sets its
 * label, colour and click listener from the current user's exemption flag, so it can run again
 * whenever that flag changes.
 */
package com.valvifen.paycentre.main.page;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.customview.CenArrowItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.CenToggleItemView;
import com.valvifen.paycentre.main.user.CenUserInfo;

public class CenSettingActivity extends CenRootActivity {
      CenToggleItemView notifyToggle;

      TextView notifyStatus;

      private CenArrowItemView passwordItem;
      CenToggleItemView secondToggle;

      final void updatePasswordItem() {
        // The row view is cached after the first lookup.
        if (passwordItem == null) {
            passwordItem = (CenArrowItemView) findViewById(R.id.setting_pwd_lock);
        }
        // Exempt users get the exempt label in blue; all others get the not-exempt label in
        // yellow.
        if (CenApplication.getUserInfo().mIsExemptPwd) {
            passwordItem.setTitle2(R.string.txt_setting_pwd_exempt);
            passwordItem.setTitleColor(R.color.QcoinBlue);
        } else {
            passwordItem.setTitle2(R.string.txt_setting_pwd_unexempt);
            passwordItem.setTitleColor(R.color.QcoinYellow);
        }

        // A new listener is attached on every call, replacing the earlier one.
        passwordItem.setOnClickListener(new ExemptPayPwdListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_setting_main);

        CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.txt_title_setting));
        registerContentObserver();

        notifyToggle = (CenToggleItemView) findViewById(R.id.setting_push_switch);
        notifyStatus = (TextView) findViewById(R.id.setting_push_status);
        notifyToggle.setOnClickListener(new PushSwitchListener(this));
        // Both the toggle and the label are the inverse of isPushSwitchOn: when the preference is
        // true, the toggle is off and the label uses the _off string.
        notifyToggle.setToggled(!CenClientStatePrefs.isPushSwitchOn(this));
        notifyStatus.setText(CenClientStatePrefs.isPushSwitchOn(this) ? R.string.txt_setting_push_off
                : R.string.txt_setting_push_on);
        updatePasswordItem();

        secondToggle = (CenToggleItemView) findViewById(R.id.setting_lock_switch);
        secondToggle.setOnClickListener(new SettingSwitchListener(this));
        secondToggle.setToggled(CenClientStatePrefs.isGestureLocusHidden(this));
    }

    private void registerContentObserver() {
        // true also reports changes to URIs below the user-info URI.
        getContentResolver().registerContentObserver(CenUserInfo.URI_USER_INFO, true,
                settingsObserver);
    }

    @Override
    protected void onDestroy() {
        unregisterContentObserver();
        super.onDestroy();
    }

    private void unregisterContentObserver() {
        getContentResolver().unregisterContentObserver(settingsObserver);
    }

    /**
     * Built during field initialisation, so it exists before onCreate registers it. Its Handler is
     * bound to the thread that constructs the activity.
     */
    private ContentObserver settingsObserver = new SettingsDataObserver(this, new Handler());
}
