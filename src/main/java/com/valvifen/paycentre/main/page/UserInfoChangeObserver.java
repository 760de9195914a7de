/*
 * Redraws the share-rewards list whenever data under CenUserInfo.URI_USER_INFO changes.
 * UserInfoPage registers it in initPage and unregisters it in onDestroy.
 */
package com.valvifen.paycentre.main.page;

import android.database.ContentObserver;
import android.os.Handler;

final class UserInfoChangeObserver extends ContentObserver {
    final UserInfoPage page;

    UserInfoChangeObserver(UserInfoPage page, Handler handler) {
        super(handler);
        this.page = page;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.page.recordAdapter.adapter.notifyDataSetChanged();
    }
}
