/*
 * Handler that calls queryResult on the result activity for every message, whatever its what-code;
 * ResultInfoCallback posts message 0 here to poll again. The activity is held weakly.
 */
package com.valvifen.paycentre.main.financing;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ResultHandler extends Handler {

    private WeakReference activityRef;

    public ResultHandler(CenFinancingResultActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CenFinancingResultActivity activity = (CenFinancingResultActivity) activityRef.get();
        if (activity != null) {
            CenFinancingResultActivity.queryResult(activity);
        }
    }
}
