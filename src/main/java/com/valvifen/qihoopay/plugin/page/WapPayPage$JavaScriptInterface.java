package com.valvifen.qihoopay.plugin.page;

import android.webkit.JavascriptInterface;

import com.zentero.framework.QLog;
import com.zentero.framework.util.NoProGuard;

/**
 * The "Android" object of the wap pay page: the bank's page reports a payment made and asks to
 * close. Calls arrive on a WebView thread, so closing is posted to the page's thread.
 */
public class WapPayPage$JavaScriptInterface implements NoProGuard {

    final WapPayPage page;

    public WapPayPage$JavaScriptInterface(WapPayPage page) {
        this.page = page;
    }

    @JavascriptInterface
    public void paySuccess() {
        QLog.debug("WapPayPage", "get method paySuccess()");
        WapPayPage.setPaySuccess(page, true);
    }

    @JavascriptInterface
    public void closePage() {
        QLog.debug("WapPayPage", "get method closePage()");
        page.runOnUiThread(new WapPayCloseRunnable(page));
    }
}
