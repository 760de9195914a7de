/*
 * Chooses the next screen from the current user info. Users with a gesture password get the
 * gesture login activity; everyone else gets the intent from CenAddAccountsActivity.createIntent.
 * Both are started from the captured activity.
 */
package com.valvifen.paycentre;

import android.content.Intent;

import com.valvifen.paycentre.main.page.CenAddAccountsActivity;
import com.valvifen.paycentre.main.page.CenGestureLoginActivity;

final class GestureOrAddAccountRunnable implements Runnable {
    final CenRootActivity activity;

    GestureOrAddAccountRunnable(CenRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 如果设置了手势密码
        if (CenApplication.getUserInfo().mHasGesturePwd) {
            Intent intent = new Intent(this.activity, CenGestureLoginActivity.class);
            this.activity.startActivity(intent);
        } else {
            Intent intent = CenAddAccountsActivity
                    .createIntent(this.activity);
            this.activity.startActivity(intent);
        }
    }
}
