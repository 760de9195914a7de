/*
 * Pull-to-refresh handler for the share-rewards page. Each pull creates a new CaptchaRequester and
 * a new UserInfoLoadCallback, and the callback's outcome ends the refresh.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.main.user.CaptchaRequester;
import com.zentero.framework.ui.view.RefreshListener;

final class UserInfoRefreshListener implements RefreshListener {

    final UserInfoPage page;

    UserInfoRefreshListener(UserInfoPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        new CaptchaRequester(page.activity).sendCaptcha(new UserInfoLoadCallback(this));
    }
}
