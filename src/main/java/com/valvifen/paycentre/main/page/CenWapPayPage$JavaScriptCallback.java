package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.os.Handler;

import com.zentero.framework.util.NoProGuard;

public abstract class CenWapPayPage$JavaScriptCallback implements NoProGuard {

    private Activity mActivity;

    private Handler mHandler;

    public CenWapPayPage$JavaScriptCallback(Activity activity) {
        mActivity = activity;
        mHandler = new Handler();
    }

    protected Activity getActivity() {
        return mActivity;
    }

    protected Handler getHandler() {
        return mHandler;
    }
}
