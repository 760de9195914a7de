package com.valvifen.paycentre.main.page;

import android.database.ContentObserver;
import android.os.Handler;

import com.valvifen.paycentre.CenApplication;

/**
 * Watches the user info while the gesture screen shows: once the user has no gesture password
 * (codes 2528/2529 clear it), the screen gives way to the password login.
 */
final class CenGesturePasswordObserver extends ContentObserver {

    final CenGestureLoginActivity activity;

    CenGesturePasswordObserver(CenGestureLoginActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (!CenApplication.getUserInfo().mHasGesturePwd && !activity.isFinishing()) {
            CenGestureLoginActivity.startAddAccounts(activity, false);
            activity.finish();
        }
    }
}
