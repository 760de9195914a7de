package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zentero.framework.util.NoProGuard;

public class CenMyDiscountActivity$DisplayShareBoardCallback extends CenWapPayPage$JavaScriptCallback
        implements NoProGuard {

    public static final String INTENT_SHARE_FLAG = "share_url";

    public CenMyDiscountActivity$DisplayShareBoardCallback(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public void displayShareBoard() {
        getHandler().post(new ShareUrlRunnable(this));
    }
}
