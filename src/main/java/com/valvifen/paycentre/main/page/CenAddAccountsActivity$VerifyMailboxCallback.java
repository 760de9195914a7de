package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zentero.framework.QLog;
import com.zentero.framework.util.NoProGuard;

public class CenAddAccountsActivity$VerifyMailboxCallback extends CenWapPayPage$JavaScriptCallback implements NoProGuard {
    public CenAddAccountsActivity$VerifyMailboxCallback(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public void bindMobileSuccess() {
        QLog.debug("CenAddAccountsActivity", "get method bindMobileSuccess()");
        getHandler().post(new OpenIndexTabRunnable(this));
    }
}
