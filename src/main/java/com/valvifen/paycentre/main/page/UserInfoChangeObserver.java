package com.valvifen.paycentre.main.page;

import android.database.ContentObserver;
import android.os.Handler;

final class UserInfoChangeObserver extends ContentObserver {
    final UserInfoPage page;

    UserInfoChangeObserver(UserInfoPage paramt, Handler paramHandler) {
        super(paramHandler);
        this.page = paramt;
    }

    @Override
    public final void onChange(boolean paramBoolean) {
        // Any change under the user info URI redraws the list; the selfChange flag is ignored.
        this.page.recordAdapter.adapter.notifyDataSetChanged();
    }
}
