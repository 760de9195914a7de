package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zentero.framework.QLog;
import com.zentero.framework.util.NoProGuard;

/**
 * Marked NoProGuard so the page script can still call bindMobileSuccess by name.
 */
public class CenLoginActivity$VerifyMailboxCallback extends CenWapPayPage$JavaScriptCallback implements NoProGuard {
    public CenLoginActivity$VerifyMailboxCallback(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public void bindMobileSuccess() {
        QLog.debug("CenLoginActivity", "get method bindMobileSuccess()");
        getHandler().post(new BindMobileSuccessTask(this));
    }

}
