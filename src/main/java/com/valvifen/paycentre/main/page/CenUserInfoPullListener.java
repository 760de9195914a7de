package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.main.user.CaptchaRequester;
import com.zentero.framework.ui.view.RefreshListener;

/**
 * Pull to refresh on the account page: reloads the user info, then UserLoginCallback asks for the
 * income sum.
 */
final class CenUserInfoPullListener implements RefreshListener {
    final CenUserInfoListActivity page;

    CenUserInfoPullListener(CenUserInfoListActivity page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        new CaptchaRequester(page.activity).sendCaptcha(new UserLoginCallback(this));
    }
}
